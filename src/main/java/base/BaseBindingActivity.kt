package base

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity

/**
 * An activity showing one view binding, with view models from Hilt's factory (through BaseActivity):
 * inflateBinding builds it in onCreate, then onViewReady runs.
 */
abstract class BaseBindingActivity<T : ViewBinding> : BaseActivity() {
    lateinit var binding: T

    abstract fun inflateBinding(): T

    abstract fun onViewReady(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()
        setContentView(binding.root)
        onViewReady(savedInstanceState)
    }
}
