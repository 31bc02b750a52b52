package app.contract

import contract.ResultContract

/**
 * Pairs a [ResultContract] with its associated [FeedCallback].
 */
class ContractCallbackHolder(
    val contract: ResultContract,
    val callback: FeedCallback
)
