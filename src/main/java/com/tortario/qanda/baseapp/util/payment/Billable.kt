/*
 * Empty marker interface: implementing types take on no members from it.
 */
package com.tortario.qanda.baseapp.util.payment

interface Billable
