package lenovo.thinkplus.commonui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * All callbacks are empty, so a subclass overrides only the events it handles (mostly
 * afterTextChanged).
 */
public class TextWatcherAdapter implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
