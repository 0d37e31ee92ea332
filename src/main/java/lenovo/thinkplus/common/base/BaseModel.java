package lenovo.thinkplus.common.base;

/**
 * Base of the repositories (data sources behind the view models).
 */
public class BaseModel {
}
