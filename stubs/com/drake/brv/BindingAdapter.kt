// Stand-in for BRV's BindingAdapter (com.drake.brv, not served here), written from this app's callers:
// a RecyclerView adapter over a list of models, each row's layout chosen by its model's class and
// bound through the app's view-binding classes.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    /** Row layout per model class, in the order registered; a model takes the first class it is an instance of. */
    @PublishedApi
    internal val typePool = LinkedHashMap<Class<*>, Any.(position: Int) -> Int>()
    private val headers = ArrayList<Any?>()
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private var onBind: (BindingViewHolder.() -> Unit)? = null

    /** The rows after the headers. An ArrayList given here is kept as it is, so its owner may change it and notify. */
    var models: List<Any?>? = null
        set(value) {
            field = if (value == null || value is ArrayList<*>) value else ArrayList(value)
            notifyDataSetChanged()
        }

    /** The models as a list that can be changed in place (created empty when there are none). */
    @Suppress("UNCHECKED_CAST")
    val mutable: ArrayList<Any?>
        get() = models as ArrayList<Any?>? ?: ArrayList<Any?>().also { models = it }

    val headerCount: Int get() = headers.size

    inline fun <reified M : Any> addType(@LayoutRes layout: Int) {
        typePool[M::class.javaObjectType] = { layout }
    }

    inline fun <reified M : Any> addType(noinline layout: Any.(position: Int) -> Int) {
        typePool[M::class.javaObjectType] = layout
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** Clicks on the views with these ids inside a row (the row itself if it has the id). */
    fun onClick(vararg ids: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        ids.forEach { clickListeners[it] = block }
    }

    fun addHeader(model: Any?) {
        headers.add(model)
        notifyItemInserted(headers.size - 1)
    }

    /** Inserts at index of the models (-1: at the end); without animation the whole list is redrawn. */
    fun addModels(list: List<Any?>?, animation: Boolean = true, index: Int = -1) {
        if (list.isNullOrEmpty()) return
        val target = mutable
        val at = if (index < 0 || index > target.size) target.size else index
        target.addAll(at, list)
        if (animation) notifyItemRangeInserted(headerCount + at, list.size) else notifyDataSetChanged()
    }

    fun getModel(position: Int): Any? =
        if (position < headers.size) headers[position] else models?.get(position - headers.size)

    override fun getItemCount() = headers.size + (models?.size ?: 0)

    /** The view type is the row's layout id. */
    override fun getItemViewType(position: Int): Int {
        val model = getModel(position)
        val layout = typePool.entries.firstOrNull { it.key.isInstance(model) }?.value
            ?: throw NoSuchElementException("No addType for the model ${model?.javaClass?.name} at $position")
        return layout(model as Any, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindingViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder._data = getModel(position)
        clickListeners.forEach { (id, block) ->
            holder.itemView.findViewById<View>(id)?.setOnClickListener { holder.block(id) }
        }
        onBind?.invoke(holder)
    }

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        /** The model of the row this holder shows. */
        var _data: Any? = null
        /** The binding last made for this row's view by getBinding, kept for the next bind. */
        var viewBinding: ViewBinding? = null

        /** The position among the models, headers not counted. */
        val modelPosition: Int get() = layoutPosition - headerCount

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        inline fun <reified M> getModelOrNull(): M? = _data as? M

        /** Binds the row's view through VB's static bind(View); throws if the row is not of that layout. */
        inline fun <reified VB : ViewBinding> getBinding(): VB = viewBinding as? VB ?: bind(VB::class.java)

        inline fun <reified VB : ViewBinding> getBindingOrNull(): VB? =
            viewBinding as? VB ?: runCatching { bind(VB::class.java) }.getOrNull()

        fun <VB : ViewBinding> bind(type: Class<VB>): VB = try {
            type.cast(type.getMethod("bind", View::class.java).invoke(null, itemView))!!.also { viewBinding = it }
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException
        }
    }
}
