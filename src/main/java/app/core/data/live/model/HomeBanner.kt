package app.core.data.live.model

/** The answer of LiveClassApi's HomeBanner call; nothing built reads a member of it. */
class HomeBanner
