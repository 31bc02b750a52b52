/*
 * Empty class that declares no properties, members or behaviour.
 */
package com.tortario.qanda.baseapp.ui.camera

class CropRequest {

}
