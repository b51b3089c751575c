/*
 * Wraps an arbitrary object in a Binder so getData can return it later.
 */
package com.brilezo.app.utils;

import android.os.Binder;

public class ObjectBinder extends Binder {

    private final Object data;

    public ObjectBinder(Object data) {
        this.data = data;
    }

    public Object getData() {
        return this.data;
    }

}
