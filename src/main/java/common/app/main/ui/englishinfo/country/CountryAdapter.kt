package common.app.main.ui.englishinfo.country

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.domain.entity.englishInfo.Country
import com.tortario.qanda.R

/**
 * The countries to choose the nationality from, each initial letter headed at its first country
 * ([Country.isMajor]); the chosen one is checked. A tap chooses the country and hands it to
 * [onItemClick].
 */
class CountryAdapter(val context: Context?, countries: List<Country>?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Remembers the chosen country by id, so that it stays checked when a search redraws the list. */
    class Selector {
        var selectedId: Int? = null
            private set

        fun select(country: Country) {
            selectedId = country.id
        }
    }

    private var countries: List<Country> = countries.orEmpty()

    val selector = Selector()
    var selectedPosition = -1
    var onItemClick: (Country) -> Unit = {}
    var scroll: (Int) -> Unit = {}

    fun submitList(list: List<Country>?) {
        countries = list.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = countries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val country = countries[position]
        val header = holder.itemView.requireViewById<TextView>(R.id.header)
        header.visibility = if (country.isMajor) View.VISIBLE else View.GONE
        header.text = country.name.first().uppercaseChar().toString()
        val name = holder.itemView.requireViewById<CheckedTextView>(R.id.name)
        name.text = country.name
        name.isChecked = selector.selectedId == country.id
        holder.itemView.setOnClickListener {
            selector.select(country)
            selectedPosition = holder.bindingAdapterPosition
            onItemClick(country)
            notifyDataSetChanged()
        }
    }
}
