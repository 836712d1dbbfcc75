// Stand-in for another app's language spinner adapter (not published): the languages by name.
package info.muge.appshare.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.elvonex.core.beans.IndexTop

class LanguageAdapter(context: Context, resource: Int, objects: List<IndexTop>) : ArrayAdapter<IndexTop>(context, resource, objects) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = getItem(position)?.name }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply { text = getItem(position)?.name }
}
