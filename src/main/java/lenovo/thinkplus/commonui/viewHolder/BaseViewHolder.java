package lenovo.thinkplus.commonui.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A BRVAH view holder carrying its item's ViewBinding in the field {@code binding}, since the library
 * holder already has a getBinding() of its own for data binding.
 */
public class BaseViewHolder<VB extends ViewBinding>
        extends com.chad.library.adapter.base.viewholder.BaseViewHolder {

    public final VB binding;

    public BaseViewHolder(@NonNull VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * The holder BRVAH makes by reflection for a header, footer or empty view: the binding's root is
     * that view.
     */
    @SuppressWarnings("unchecked")
    public BaseViewHolder(@NonNull View view) {
        this((VB) (ViewBinding) () -> view);
    }
}
