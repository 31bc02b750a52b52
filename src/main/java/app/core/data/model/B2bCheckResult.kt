package app.core.data.model

/**
 * The answer of the SKT partner check (`data/network/SKTRestApi.checkSKT`), defined nowhere in the first commit;
 * no line reads it, so it has no members.
 */
class B2bCheckResult
