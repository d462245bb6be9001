package com.norlevio.cdi.research.pet.delete.confirm.presentation;

/**
 * Entry point through which the dialog receives its injected fields.
 */
public interface ConfirmDeleteAccountDialog_GeneratedInjector {
  void injectConfirmDeleteAccountDialog(ConfirmDeleteAccountDialog confirmDeleteAccountDialog);
}
