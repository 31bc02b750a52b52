/*
 * Declares the RewardApi interface, which has no members.
 */
package com.tortario.qanda.data.reward.source.remote

interface RewardApi {

}
