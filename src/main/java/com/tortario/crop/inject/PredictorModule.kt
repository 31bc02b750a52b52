/*
 * Declares an empty class with no members or bindings.
 */
package com.tortario.crop.inject

class PredictorModule {

}
