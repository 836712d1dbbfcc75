/*
 * Hosts one page in the shared title-bar layout, chosen by the integer extra TYPE. Only type 9 is
 * handled: it builds a DealFragment and passes the KEY extra on as the fragment's argument.
 * DealFragment then fetches the deal by that id through WealRequest.deal. It fills the icon, name,
 * server, price and text, and appends one image view per picture link.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.requests.WealRequest
import com.tellerel.core.R
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.utils.loadImage
import kotlinx.android.synthetic.main.activity_fragment.*
import kotlinx.android.synthetic.main.fragment_deal.*

/** Shows the page of the type in the extra TYPE (9: the deal whose id is the extra KEY). */
class BaseFragmentActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment)
        close.setOnClickListener { finish() }
        val key = intent.getStringExtra(GlobalKeys.KEY).orEmpty()
        // Destructuring yields the title resource and the fragment together. The else branch
        // finishes and returns from onCreate, so no title or fragment is set for an unknown type.
        val (title, page) = when (intent.getIntExtra(GlobalKeys.TYPE, 0)) {
            9 -> R.string.dealDetail to DealFragment().apply { arguments = Bundle().apply { putString(GlobalKeys.KEY, key) } }
            else -> return finish()
        }
        tvTitle.setText(title)
        // The fragment is added only on a first start. After recreation the fragment manager
        // restores the one already in the container, and adding another would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(R.id.container, page).commit()
    }
}

/** A deal of the market: the account, its price and pictures. */
class DealFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_deal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        WealRequest.deal(requireArguments().getString(GlobalKeys.KEY).orEmpty()) { deal ->
            ivIcon.loadImage(deal.icon)
            tvName.text = deal.name
            tvServer.text = deal.sname
            // Prefixes the yuan sign, so a money value of 12.5 shows as ¥12.5.
            tvMoney.text = "¥${deal.money}"
            tvContent.text = deal.content
            // Each picture gets its own ImageView with adjustViewBounds, so the view's size
            // follows the loaded image's aspect ratio.
            deal.imgs.forEach { url -> llImages.addView(ImageView(requireContext()).apply { adjustViewBounds = true; loadImage(url) }) }
        }
    }
}
