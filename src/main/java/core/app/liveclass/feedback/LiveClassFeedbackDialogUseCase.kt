package core.app.liveclass.feedback

/** The live class's feedback sheet check; no built code calls a member of it. */
class LiveClassFeedbackDialogUseCase
