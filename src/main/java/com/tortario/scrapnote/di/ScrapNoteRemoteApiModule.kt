package com.tortario.scrapnote.di

class ScrapNoteRemoteApiModule {

	/**
	 * Nested interface with no members; implementing it requires nothing.
	 */
	interface Binder {

	}
}
