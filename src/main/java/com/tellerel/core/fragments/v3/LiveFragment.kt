/*
 * Shows a fixed placeholder screen: it inflates the shared empty layout and puts one constant
 * message in its text view, with no data loading or arguments read.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tellerel.core.databinding.EmptyBinding
import com.tellerel.core.fragments.BaseFragment

class LiveFragment : BaseFragment() {
    companion object {
        /**
         * The arguments Bundle is empty; no caller state reaches this fragment.
         */
        fun newInstance(): LiveFragment {
            val args = Bundle()
            val fragment = LiveFragment()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EmptyBinding.inflate(layoutInflater)
        binding.tv1.text = "暂未开播"

        return binding.root
    }
}
