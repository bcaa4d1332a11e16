package com.seltalio.plugin.content

/**
 * Keys of the plugin's saved settings.
 */
class Config {
    companion object {
        /** The article font size chosen in the font dialog: 1, 2 or 3. */
        val webViewSize = "webViewSize"
    }
}
