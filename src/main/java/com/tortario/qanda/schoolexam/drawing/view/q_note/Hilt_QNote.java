/*
 * Injects dependencies into a QNote view while it is being constructed: the constructor sets the
 * injected flag, gets the component from generatedComponent(), casts it to QNote_GeneratedInjector
 * and passes the view to injectQNote.
 */
package com.tortario.qanda.schoolexam.drawing.view.q_note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import no.GeneratedComponent;

public abstract class Hilt_QNote extends View implements GeneratedComponent {
    public ViewComponentManager componentManager;
    public boolean injected = false;

    public Hilt_QNote(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!injected) {
            injected = true;
            QNote_GeneratedInjector injector = (QNote_GeneratedInjector) this.generatedComponent();
            // fails early if this view is not a QNote
            QNote note = (QNote) this;
            injector.injectQNote(note);
        }
    }

    @Override
    public final Object generatedComponent() {
        // The manager is built on the first call, which the constructor makes, and later calls
        // reuse it.
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this);
        }
        return componentManager.generatedComponent();
    }
}
