package splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * An activity showing one view binding: createBinding builds it in onCreate, then initViews runs.
 */
abstract class ComponentActivityBase<T : ViewBinding> : AppCompatActivity() {
    lateinit var binding: T

    abstract fun createBinding(): T

    abstract fun initViews(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        initViews(savedInstanceState)
    }
}
