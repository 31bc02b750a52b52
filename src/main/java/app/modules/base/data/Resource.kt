package app.modules.base.data

import com.tortario.qanda.baseapp.model.NetworkStatus

/** A request's state with its answer or its failure (written from the live class pager, its one caller). */
data class Resource<T>(val status: NetworkStatus, val data: T?, val error: Throwable?)
