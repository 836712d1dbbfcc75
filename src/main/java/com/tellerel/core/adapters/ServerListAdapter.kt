/*
 * Lists game servers. Each row loads the server icon and writes its name, server and time into
 * tvName, tvServer and tvTime, so the caller's layout must contain all four views.
 */
package com.tellerel.core.adapters

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Server
import com.tellerel.core.R
import com.tellerel.core.utils.loadImage

class ServerListAdapter(layout: Int, servers: ArrayList<Server>) : BaseQuickAdapter<Server, BaseViewHolder>(layout, servers) {
    override fun convert(holder: BaseViewHolder, item: Server) {
        holder.getView<ImageView>(R.id.ivIcon).loadImage(item.icon)
        holder.setText(R.id.tvName, item.name).setText(R.id.tvServer, item.server).setText(R.id.tvTime, item.time)
    }
}
