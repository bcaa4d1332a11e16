/*
 * Envelope pairing one UserPersonalData payload with message and status strings.
 */
package com.seltalio.plugin.content.bean

data class UserPersonal(
        val `data`: UserPersonalData,
        val message: String,
        val status: String
)
