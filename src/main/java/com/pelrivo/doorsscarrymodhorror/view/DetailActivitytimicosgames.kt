/*
 * Shows one stored resource, found by the id extra that createIntent sets, using the same row
 * layout and view holder as the lists.
 */
package com.pelrivo.doorsscarrymodhorror.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelrivo.doorsscarrymodhorror.database.ResourceDao
import com.pelrivo.doorsscarrymodhorror.databinding.LayoutItemBinding
import com.pelrivo.doorsscarrymodhorror.view.adapter.viewholder.ResourceViewHolder
import org.koin.android.ext.android.get

/** One resource: its name and image, read from the database. */
class DetailActivitytimicosgames : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = LayoutItemBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // A missing extra reads as id 0; if no row has that id, the method returns early and the
        // screen stays open with an empty layout.
        val resource = get<ResourceDao>().get(intent.getIntExtra(EXTRA_ID, 0)) ?: return
        title = resource.name
        ResourceViewHolder(binding, get()).bind(resource, {}, true)
    }

    companion object {
        private const val EXTRA_ID = "id"

        /**
         * Opening the screen through this keeps the extra key in step with onCreate.
         */
        fun createIntent(context: Context, id: Int): Intent =
            Intent(context, DetailActivitytimicosgames::class.java).putExtra(EXTRA_ID, id)
    }
}
