/*
 * Holds a fixed x and y and writes them into the PointF passed to apply(), or into a new PointF
 * when given null; andThen and compose forward to the default Function helpers.
 */
package com.tortario.qanda.baseapp.camera.legacy;

import android.graphics.PointF;

import j$.util.function.Function;
import j$.util.function.Function$_CC;
import j$.util.function.UnaryOperator;

public final class PointFSetter implements UnaryOperator {

    public final float pointX;
    public final float pointY;

    // Moves the given point when there is one, else makes a new point.
    @Override
    public final Object apply(Object point) {
        float x = this.pointX;
        float y = this.pointY;
        // A non-PointF argument throws ClassCastException here. With (3, 4), apply(p) on a p at
        // (1, 2) changes p itself to (3, 4) and returns that same p.
        PointF pointF = (PointF) point;
        if (pointF != null) {
            pointF.set(x, y);
            point = pointF;
        } else {
            point = new PointF(x, y);
        }
        return point;
    }

    public PointFSetter(float x, float y) {
        this.pointX = x;
        this.pointY = y;
    }

    @Override
    public final Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
