package lenovo.thinkplus.common.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the class a base's subclass gave for one of its type arguments (the binding or the view
 * model), walking up the class hierarchy.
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
}
