/*
 * Declares an empty logger class with no members, state or behavior.
 */
package com.tortario.aisearch.logger

class AISearchMiniPaywallLogger
