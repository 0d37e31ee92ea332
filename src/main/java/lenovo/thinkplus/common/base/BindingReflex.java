package lenovo.thinkplus.common.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the class a base's subclass gave for one of its type arguments (the binding or the view
 * model), walking up the class hierarchy, and inflates the binding it names.
 */
final class BindingReflex {
    private BindingReflex() {
    }

    @SuppressWarnings("unchecked")
    static <T> Class<T> typeArgument(Class<?> clazz, Class<? super T> bound) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class && bound.isAssignableFrom((Class<?>) arg)) {
                    return (Class<T>) arg;
                }
            }
        }
        throw new IllegalStateException(clazz.getName() + " gives no " + bound.getSimpleName() + " type argument");
    }

    /** Inflates the binding that the owner's class gives as its ViewBinding type argument. */
    @SuppressWarnings("unchecked")
    static <B extends ViewBinding> B inflate(Class<?> owner, LayoutInflater inflater, ViewGroup parent) {
        Class<?> bindingClass = typeArgument(owner, ViewBinding.class);
        try {
            return (B) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot inflate " + bindingClass.getName(), e);
        }
    }
}
