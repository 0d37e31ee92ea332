package lenovo.thinkplus.common.base;

/**
 * View model type for screens that need none of their own.
 */
public class NoViewModel extends BaseViewModel {
}
