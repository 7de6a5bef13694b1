package com.flipboard.data.models

/** A link that leads to a section: the section's remote id and its title. */
data class ValidSectionLink(val remoteId: String, val title: String? = null)
