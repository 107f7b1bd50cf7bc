package listeners

/** Told when a billing, consent or language step has finished, so the screen can refresh. */
interface LanguageSelectListener {
    /**
     * Carries no result; the listener rereads whatever state it needs.
     */
    fun onComplete()
}
