package splash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A fragment showing one view binding. Subclasses build it in inflateBinding (or createBinding)
 * and set up their views in onInit, initViews or onViewCreated(Bundle?), which run in that order
 * once the view exists.
 */
abstract class BaseBindingFragment<T : ViewBinding> : Fragment() {
    lateinit var binding: T

    val mContext: Context get() = requireContext()
    val fragmentContext: Context get() = requireContext()

    fun binding(): T? = binding

    open fun inflateBinding(inflater: LayoutInflater): T = createBinding(inflater)

    open fun createBinding(inflater: LayoutInflater): T = inflateBinding(inflater)

    open fun onInit(savedInstanceState: Bundle?) {}

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun onViewCreated(savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit(savedInstanceState)
        initViews(savedInstanceState)
        onViewCreated(savedInstanceState)
    }
}
