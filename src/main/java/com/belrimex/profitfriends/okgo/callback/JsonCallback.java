package com.belrimex.profitfriends.okgo.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the answer body with Gson into the given type, or, without one, into the type argument
 * of the anonymous subclass (new JsonCallback<BaseModel<X>>() {...}).
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {
    private Type type;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        if (type == null) {
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        try {
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            return new Gson().fromJson(body.charStream(), type);
        } finally {
            response.close();
        }
    }
}
