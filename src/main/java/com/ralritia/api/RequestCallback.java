/*
 * Base class for the callbacks passed to ApiClient: subclasses receive results through onSuccess,
 * onFinished, onResponse and onError. The constructor records the subclass's type argument in
 * resultType, which the request tasks hand to the JSON converter.
 */
package com.ralritia.api;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class RequestCallback<T> {

    public abstract void onError(
            Context context, ResponseInfo info);

    public void onSuccess(
            Context context, ResponseInfo info, T data) {
    }

    public abstract void onFinished(
            Context context, T data, String message, ResponseInfo info);

    public abstract void onResponse(
            Context context, T data, String message, ResponseInfo info);

    public final Type resultType;

    public RequestCallback() {
        this.resultType = resolveTypeArgument(this.getClass());
    }

    /**
     * Reads the first type argument of the runtime class's direct superclass, so new
     * RequestCallback<BillList>() {...} yields BillList. A raw subclass throws. A subclass of a
     * subclass gets its own parent's first type argument, or the exception if that parent is not
     * generic.
     */
    public Type resolveTypeArgument(Class<?> clazz) {
        Type genType = clazz.getGenericSuperclass();
        if (genType instanceof Class)
            throw new RuntimeException("Missing type parameter.");

        ParameterizedType type = (ParameterizedType)genType;
        Type[] types = type.getActualTypeArguments();

        return types[0];
    }
}
