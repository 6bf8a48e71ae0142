/*
 * Inflates layoutId as the content view, builds viewModel and binding by reflection from the
 * subclass's two type arguments, then calls the three setup hooks in declaration order.
 */
package com.dravalia.videogallery.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.ParameterizedType

/** VM and B come from the type arguments; B's constructor takes the root view. */
abstract class BaseActivity<VM : Any, B : Any> : FragmentActivity() {
    abstract val layoutId: Int
    lateinit var viewModel: VM
    lateinit var binding: B

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(layoutId, null)
        setContentView(root)
        // The concrete class must extend BaseActivity directly with class type arguments, VM needs
        // a public no-argument constructor and B a public one taking View, or creation throws at
        // runtime.
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        viewModel = (types[0] as Class<VM>).getConstructor().newInstance()
        binding = (types[1] as Class<B>).getConstructor(View::class.java).newInstance(root)
        initView()
        bindClickListeners()
        initDataObserver()
    }

    abstract fun initView()

    abstract fun bindClickListeners()

    abstract fun initDataObserver()

    open fun refreshCleanInfo() {}
}
