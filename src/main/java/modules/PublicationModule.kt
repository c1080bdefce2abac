package modules

/** The script modules that a web view loads for a publication: its model and its navigator. */
enum class PublicationModule {
    /**
     * Renaming a constant changes its name() and what valueOf accepts.
     */
    Publication, Navigator
}
