/*
 * Declares one method, inject, taking the AccountSchoolActivity that Hilt_AccountSchoolActivity
 * passes in.
 */
package com.tortario.login.ui;

public interface AccountSchoolActivity_GeneratedInjector {
  void inject(AccountSchoolActivity accountSchoolActivity);
}
