/*
 * Dialog for searching and choosing a school. Edits in the text field become a stream that is
 * debounced, turned into searches by SearchMapper and delivered to SearchResultConsumer, with
 * errors sent to SearchErrorConsumer. The listener supplies the search and receives the choice.
 * The subscription is kept in disposables and cleared on dismiss.
 */
package com.tortario.qanda.presenetation.meal

import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.baseapp.dialog.BaseDialog
import com.tortario.baseapp.widget.ItemSpacingDecoration
import com.tortario.domain.entity.school.SchoolItem
import com.tortario.qanda.R
import com.tortario.qanda.databinding.DialogSchoolBinding
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.ObservableCreate
import java.util.concurrent.TimeUnit

class SelectSchoolDialog(
    mContext: Context,
    private val listener: SchoolSelectionListener
) : BaseDialog(mContext) {

    /**
     * Holds the search subscription; clear() stops it but leaves the container usable.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Created lazily, first when init attaches it to the recycler view.
     */
    val schoolAdapter: SchoolAdapter by lazy { SchoolAdapter(context, null, listener, SchoolAdapterCallback(this)) }
    /**
     * Inflated with no parent; its root later becomes the dialog's content view.
     */
    private val rootView by lazy {
        DialogSchoolBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
    }

    init {
        context.let { context ->
            with(rootView.root) {
                val edit = findViewById<TextView>(R.id.edit)
                val recyclerView = findViewById<RecyclerView>(R.id.recv_university)
                val negativeButton = findViewById<TextView>(R.id.btn_negative)

                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = schoolAdapter
                recyclerView.addItemDecoration(ItemSpacingDecoration(context))

                // Searches schools as the typed text changes
                val source = TextChangeSource(edit)
                // Only text left unchanged for 500 ms is searched, so three characters typed
                // within that time give one emission, the last.
                disposables.add(
                    ObservableCreate(source)
                        .debounce(500L, TimeUnit.MILLISECONDS)
                        .flatMap(SearchMapper(this@SelectSchoolDialog))
                        .subscribe(
                            SearchResultConsumer(this@SelectSchoolDialog, edit),
                            SearchErrorConsumer
                        )
                )

                edit.setOnEditorActionListener(EditorActionListener(this@SelectSchoolDialog))

                negativeButton.setOnClickListener(NegativeClickListener(this@SelectSchoolDialog))
            }
        }

        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(rootView.root)
    }

    override fun dismiss() {
        // Disposing first keeps debounced results from reaching the adapter after the dialog
        // closes.
        disposables.clear()
        super.dismiss()
    }

    /**
     * search returns an observable of matching schools, and onSchoolSelected receives the chosen
     * item, which may be null.
     */
    interface SchoolSelectionListener {
        fun onSchoolSelected(school: SchoolItem?)
        fun search(input: String): Observable<List<SchoolItem>>
    }
}
