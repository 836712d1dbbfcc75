/*
 * An open Fragment subclass with no members, extended by the home and video fragments.
 */
package com.tellerel.core.fragments

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
