package app.tagging

interface Tag2
