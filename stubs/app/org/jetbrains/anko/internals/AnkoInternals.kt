// Stand-in for Anko's internals (org.jetbrains.anko, which no registry here serves): starts an
// activity with extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {
    fun internalStartActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        // Every value is cast to Serializable; Anko instead picks putExtra by the value's type.
        params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
        context.startActivity(intent)
    }
}
