package com.tortario.reviewnote.ui.activity;

public final class ReviewNoteStudyActivity_MembersInjector {
}
