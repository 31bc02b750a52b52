/*
 * Declares an empty class with no properties or behaviour.
 */
package com.tortario.qanda.mainV2.mypage.ui

class StampData
