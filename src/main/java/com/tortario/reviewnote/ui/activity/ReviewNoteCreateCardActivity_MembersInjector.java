package com.tortario.reviewnote.ui.activity;

public final class ReviewNoteCreateCardActivity_MembersInjector {
}
