/*
 * Subclasses LineEnvConfig unchanged, adding no members of its own.
 */
package line

import com.linecorp.linesdk.api.LineEnvConfig

class LineEnvironment : LineEnvConfig()
