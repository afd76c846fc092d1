/*
 * Checks that the plug-in's constraints run in batch validation only while
 * ValidationDelegateClientSelector.running is true. One validator checks the same model twice,
 * first with the flag on and then with it off.
 */
package org.obvelin.generation.validation.clazz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.validation.model.EvaluationMode;
import org.eclipse.emf.validation.service.IValidator;
import org.eclipse.emf.validation.service.ModelValidationService;
import org.eclipse.uml2.uml.Model;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class ValidationDelegateClientSelectorTest {

	/**
	 * The flag is static, so it is reset after each test. Otherwise a failed assertion would leave
	 * the constraints on for every later test.
	 */
	@AfterEach
	public void stop() {
		ValidationDelegateClientSelector.running = false;
	}

	@Test
	public void constraintsApplyOnlyWhileRunning() {
		Model model = Validation.model("shop");
		// The lower-case class name breaks the naming convention, which produces the error message
		// checked below.
		model.createOwnedClass("customer", false);
		IValidator validator = ModelValidationService.getInstance().newValidator(EvaluationMode.BATCH);
		// Successes are reported too. So zero children in the second run means no constraint was
		// evaluated at all, not just that none failed.
		validator.setReportSuccesses(true);

		ValidationDelegateClientSelector.running = true;
		IStatus status = validator.validate(model);
		assertEquals(IStatus.ERROR, status.getSeverity());
		List<String> messages = Arrays.stream(status.getChildren()).map(IStatus::getMessage)
				.collect(Collectors.toList());
		assertTrue(messages.contains("A name does not follow the naming convention: Class: customer"),
				messages.toString());

		ValidationDelegateClientSelector.running = false;
		status = validator.validate(model);
		assertTrue(status.isOK(), status.getMessage());
		assertEquals(0, status.getChildren().length, status.getMessage());
	}
}
