/*
 * DetailLauncher.start opens this screen from the given context with id as the string extra "id".
 */
package com.dravalia.videogallery.ui.activity.detail

import android.app.Activity
import android.content.Context
import android.content.Intent

class DetailActivity : Activity() {
    object DetailLauncher {
        fun start(context: Context, id: String) =
            context.startActivity(Intent(context, DetailActivity::class.java).putExtra("id", id))
    }
}
