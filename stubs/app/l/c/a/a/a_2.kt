// Stand-in for an outside helper that no registry serves: starts an activity with extras.
package l.c.a.a

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object a_2 {
    fun a(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
        context.startActivity(intent)
    }
}
