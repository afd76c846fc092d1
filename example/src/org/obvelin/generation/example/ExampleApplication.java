/*
 * Starts a full workbench, runs one job picked by the first non-flag argument from postStartup,
 * and then closes the workbench from the event loop. The velocity and acceleo jobs set up a Java
 * project and open a .cls file in the text editor. They install a fixed selection of GMF edit
 * parts on notation nodes for the named model elements, then run the generation action that the
 * plug-in's contribution item provider returns. The validate job runs batch validation twice,
 * first with a static selector flag off and then on. The exit code is 0 only when the workbench
 * ends normally, the job threw nothing and the workspace saved.
 */
package org.obvelin.generation.example;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.validation.model.EvaluationMode;
import org.eclipse.emf.validation.model.IConstraintStatus;
import org.eclipse.emf.validation.service.IValidator;
import org.eclipse.emf.validation.service.ModelValidationService;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.gmf.runtime.common.ui.action.AbstractActionHandler;
import org.eclipse.gmf.runtime.common.ui.util.WorkbenchPartDescriptor;
import org.eclipse.gmf.runtime.diagram.ui.editparts.GraphicalEditPart;
import org.eclipse.gmf.runtime.notation.Node;
import org.eclipse.gmf.runtime.notation.NotationFactory;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaModelMarker;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.ide.IDE;
import org.eclipse.uml2.uml.NamedElement;
import org.obvelin.generation.actions.AcceleoGenerateAction;
import org.obvelin.generation.actions.GenerateContributionItemProvider;
import org.obvelin.generation.actions.VelocityGenerateAction;
import org.obvelin.generation.resources.GenMessages;
import org.obvelin.generation.validation.clazz.ValidationDelegateClientSelector;
import org.obvelin.generation.validation.clazz.actions.ShowValidationEventsDelegate;

/**
 * Starts the real workbench and plays the host's part for one job of the plug-in, then closes the
 * workbench. Application arguments:
 * <ul>
 * <li>velocity|acceleo MODEL.uml ELEMENT... [--no-model]: the diagram editor's part; the model is
 * copied into the Java project "example" (with --no-model: only its diagram, into "example-nomodel")
 * <li>validate MODEL.uml [--show-events]: the validation host's part
 * <li>preferences: opens the Velocity Generation preference page
 * </ul>
 */
public class ExampleApplication implements IApplication {

	static final String PREFERENCE_PAGE = "org.obvelin.generation.preferences.velocity";

	/**
	 * Blocks in createAndRunWorkbench until the workbench closes, which the advisor arranges
	 * itself once the job is done, then maps the outcome to EXIT_OK or 1; the display is disposed
	 * even if the workbench throws.
	 */
	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		Display display = PlatformUI.createDisplay();
		try {
			Advisor advisor = new Advisor(Arrays.asList(args));
			int rc = PlatformUI.createAndRunWorkbench(display, advisor);
			return rc == PlatformUI.RETURN_OK && advisor.ok ? EXIT_OK : Integer.valueOf(1);
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		// the workbench closes itself in postStartup
	}

	/**
	 * args keeps every argument for flag checks, plain keeps the rest in order for positional use,
	 * and ok records that the job finished and the workspace saved.
	 */
	static final class Advisor extends WorkbenchAdvisor {
		private final List<String> args;
		private final List<String> plain = new ArrayList<String>();
		boolean ok;

		/**
		 * Flags are dropped from plain wherever they stand, so "velocity shop.uml --no-model
		 * Order" gives plain [velocity, shop.uml, Order] while args still holds --no-model.
		 */
		Advisor(List<String> args) {
			this.args = args;
			for (String arg : args) {
				if (!arg.startsWith("--")) {
					plain.add(arg);
				}
			}
		}

		public void initialize(IWorkbenchConfigurer configurer) {
			IDE.registerAdapters();
		}

		public String getInitialWindowPerspectiveId() {
			return "org.eclipse.ui.resourcePerspective";
		}

		/**
		 * Any exception, including a missing first argument or an unknown job, is printed and
		 * leaves ok false; ok becomes true only after the job returns.
		 */
		public void postStartup() {
			try {
				String job = plain.get(0);
				if (job.equals("velocity")) {
					generate(VelocityGenerateAction.ID);
				} else if (job.equals("acceleo")) {
					generate(AcceleoGenerateAction.ID);
				} else if (job.equals("validate")) {
					validate();
				} else if (job.equals("preferences")) {
					preferences();
				} else {
					throw new IllegalArgumentException("unknown job " + job);
				}
				ok = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Queued with asyncExec so the close runs from the event loop after postStartup
				// has returned; being in finally, it also ends the application when the job fails.
				Display.getCurrent().asyncExec(() -> PlatformUI.getWorkbench().close());
			}
		}

		/**
		 * Saves the workspace after the windows are gone so created projects and files persist; a
		 * failed save turns an otherwise good run into exit code 1.
		 */
		public void postShutdown() {
			try {
				ResourcesPlugin.getWorkspace().save(true, null);
			} catch (CoreException e) {
				e.printStackTrace();
				ok = false;
			}
		}

		/** The diagram editor's part: the selected elements' edit parts, then the action. */
		private void generate(String actionId) throws Exception {
			// plain[1] is the model path, resolved against the working directory, and plain[2..]
			// are element names; a missing path throws IndexOutOfBoundsException, which
			// postStartup reports.
			File modelFile = new File(plain.get(1)).getAbsoluteFile();
			boolean withModel = !args.contains("--no-model");
			IProject project = javaProject(withModel ? "example" : "example-nomodel");
			URI modelURI = URI.createFileURI(modelFile.getPath());
			// Without --no-model the model is copied into the project, overwriting an earlier
			// copy, and loaded from that copy by platform:/resource URI; otherwise it stays
			// outside and is loaded by file URI.
			if (withModel) {
				IFile model = project.getFile(modelFile.getName());
				write(model, Files.readAllBytes(modelFile.toPath()));
				modelURI = URI.createPlatformResourceURI(model.getFullPath().toString(), true);
			}
			// The diagram takes the model's name with the .uml suffix replaced, so shop.uml
			// becomes shop.cls; an existing diagram is kept, and only a missing one gets an empty
			// notation Diagram of type clazz.
			IFile diagram = project.getFile(modelFile.getName().replaceFirst("\\.uml$", ".cls"));
			if (!diagram.exists()) {
				write(diagram, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<notation:Diagram"
						+ " xmlns:notation=\"http://www.eclipse.org/gmf/runtime/1.0.1/notation\" type=\"clazz\"/>\n")
						.getBytes("UTF-8"));
			}
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			IEditorPart editor = IDE.openEditor(page, diagram, "org.eclipse.ui.DefaultTextEditor");

			// Each element name becomes a notation Node whose element is the match from find,
			// wrapped in a GraphicalEditPart; a name with no match aborts the job.
			Resource model = new ResourceSetImpl().getResource(modelURI, true);
			List<Object> parts = new ArrayList<Object>();
			for (String name : plain.subList(2, plain.size())) {
				Node view = NotationFactory.eINSTANCE.createNode();
				view.setElement(find(model, name));
				parts.add(new GraphicalEditPart(view));
			}
			// The editor site's selection provider is replaced with a fixed one, so the action
			// sees exactly these edit parts as the selection.
			editor.getSite().setSelectionProvider(new Selection(new StructuredSelection(parts)));

			// The part descriptor names the editor's site id and class, as in the diagram editor;
			// init and refresh both run before isEnabled is read.
			AbstractActionHandler action = (AbstractActionHandler) new GenerateContributionItemProvider()
					.getAction(actionId, new WorkbenchPartDescriptor(editor.getSite().getId(), editor.getClass(), page));
			action.init();
			action.refresh();
			System.out.println("EXAMPLE action '" + action.getText() + "' on " + diagram.getFullPath() + " with "
					+ parts.size() + " selected, enabled=" + action.isEnabled());
			// A disabled action is only reported, and the job still counts as finished.
			if (!action.isEnabled()) {
				return;
			}
			action.run();
			// Velocity output is listed as Java files plus build problems; for Acceleo only the
			// --no-model project, which holds no .uml file, has its outcome read from the log.
			if (actionId.equals(VelocityGenerateAction.ID)) {
				printJava(project);
			} else if (!withModel) {
				printLog();
			}
		}

		/**
		 * Creates a Java-nature project only when it is missing, with the src folder and the
		 * default JRE container on the classpath and output to bin; an existing project is reused
		 * as found and opened in case it was closed.
		 */
		private static IProject javaProject(String name) throws CoreException {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
			if (!project.exists()) {
				project.create(null);
				project.open(null);
				IProjectDescription description = project.getDescription();
				description.setNatureIds(new String[] { JavaCore.NATURE_ID });
				project.setDescription(description, null);
				IFolder src = project.getFolder("src");
				src.create(true, true, null);
				JavaCore.create(project).setRawClasspath(new IClasspathEntry[] {
						JavaCore.newSourceEntry(src.getFullPath()), JavaRuntime.getDefaultJREContainerEntry() },
						project.getFolder("bin").getFullPath(), null);
			}
			project.open(null);
			return project;
		}

		/**
		 * Replaces the contents of an existing file without keeping local history, or else creates
		 * the file; force is set in both calls so that a file out of sync with the disk does not
		 * fail the write.
		 */
		private static void write(IFile file, byte[] contents) throws CoreException {
			if (file.exists()) {
				file.setContents(new ByteArrayInputStream(contents), true, false, null);
			} else {
				file.create(new ByteArrayInputStream(contents), true, null);
			}
		}

		/**
		 * Walks the whole containment tree depth first and returns the first NamedElement whose
		 * simple or qualified name matches, so "Order" and "shop::Order" both find class Order in
		 * model shop; with duplicate simple names, the first in containment order wins.
		 */
		private static NamedElement find(Resource model, String name) {
			for (Iterator<EObject> i = model.getAllContents(); i.hasNext();) {
				EObject object = i.next();
				if (object instanceof NamedElement && (name.equals(((NamedElement) object).getName())
						|| name.equals(((NamedElement) object).getQualifiedName()))) {
					return (NamedElement) object;
				}
			}
			throw new IllegalArgumentException("no element " + name + " in " + model.getURI());
		}

		/** Each generated file, then the Java problems after a full build. */
		private static void printJava(IProject project) throws Exception {
			// Refreshes the project tree so that files written to disk outside the workspace API
			// are visible; the visitor returns true so it descends into every folder under src.
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
			project.getFolder("src").accept(resource -> {
				if (resource instanceof IFile && "java".equals(resource.getFileExtension())) {
					System.out.println("EXAMPLE file " + resource.getFullPath() + "\n"
							+ new String(((IFile) resource).readAllBytes(), StandardCharsets.UTF_8));
				}
				return true;
			});
			// A marker without a severity reads as 0, which is not SEVERITY_ERROR, so it prints as
			// a warning; a missing line number prints as 0.
			project.build(IncrementalProjectBuilder.FULL_BUILD, null);
			IMarker[] markers = project.findMarkers(IJavaModelMarker.JAVA_MODEL_PROBLEM_MARKER, true,
					IResource.DEPTH_INFINITE);
			for (IMarker marker : markers) {
				System.out.println("EXAMPLE problem " + (marker.getAttribute(IMarker.SEVERITY, 0) == IMarker.SEVERITY_ERROR
						? "error " : "warning ") + marker.getResource().getFullPath() + ":"
						+ marker.getAttribute(IMarker.LINE_NUMBER, 0) + " " + marker.getAttribute(IMarker.MESSAGE, ""));
			}
			System.out.println("EXAMPLE " + markers.length + " Java problems");
		}

		/** The plug-in's entries in the workspace log. */
		private static void printLog() throws Exception {
			// Reads the whole log file, so entries from earlier runs appear too; it prints the
			// plug-in's !ENTRY lines and every !MESSAGE line, whichever plug-in wrote it.
			for (String line : Files.readAllLines(Platform.getLogFileLocation().toFile().toPath())) {
				if (line.startsWith("!ENTRY org.obvelin.generation") || line.startsWith("!MESSAGE")) {
					System.out.println("EXAMPLE log " + line);
				}
			}
		}

		/** The validation host's part, with the show validation events action on if asked. */
		private void validate() throws Exception {
			Resource model = new ResourceSetImpl()
					.getResource(URI.createFileURI(new File(plain.get(1)).getAbsolutePath()), true);
			boolean showEvents = args.contains("--show-events");
			// Action is abstract, hence the empty subclass; the delegate receives the action
			// through init and then runs with it checked, as if the box had been ticked.
			if (showEvents) {
				Action action = new Action("Show validation events", IAction.AS_CHECK_BOX) {
				};
				ShowValidationEventsDelegate delegate = new ShowValidationEventsDelegate();
				delegate.init(action);
				action.setChecked(true);
				delegate.run(action);
			}
			// The static running flag is reset in finally so a failed pass never leaves it on for
			// later validation.
			for (boolean running : new boolean[] { false, true }) {
				ValidationDelegateClientSelector.running = running;
				try {
					IValidator validator = ModelValidationService.getInstance().newValidator(EvaluationMode.BATCH);
					// Reporting successes makes each passing constraint return an OK status, which
					// is what the passed count tallies.
					validator.setReportSuccesses(true);
					IStatus status = validator.validate(model.getContents());
					System.out.println("EXAMPLE validation with running=" + running + ": " + status.getMessage());
					int passed = 0;
					// one result alone comes as it is, and "nothing evaluated" is no result
					IStatus[] results = status.isMultiStatus() ? status.getChildren()
							: status instanceof IConstraintStatus ? new IStatus[] { status } : new IStatus[0];
					for (IStatus child : results) {
						if (child.isOK()) {
							passed++;
						} else {
							System.out.println("EXAMPLE   failure " + child.getMessage());
						}
					}
					System.out.println("EXAMPLE   " + passed + " evaluations passed");
				} finally {
					ValidationDelegateClientSelector.running = false;
				}
			}
			// Before the console document is read, events are pumped for about three seconds,
			// sleeping 50 ms whenever the queue is empty, so asynchronous writes reach it.
			if (showEvents) {
				for (IConsole console : ConsolePlugin.getDefault().getConsoleManager().getConsoles()) {
					if (console.getName().equals(GenMessages.Console_Name)) {
						long end = System.currentTimeMillis() + 3000;
						while (System.currentTimeMillis() < end) {
							if (!Display.getCurrent().readAndDispatch()) {
								Thread.sleep(50);
							}
						}
						System.out.println("EXAMPLE console '" + console.getName() + "':\n"
								+ ((MessageConsole) console).getDocument().get());
					}
				}
			}
		}

		/** Opens the Velocity Generation page in the workbench Preferences dialog. */
		private static void preferences() {
			// Opened without blocking so that the selected page can be read and the dialog closed
			// within the same call.
			PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(
					PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), PREFERENCE_PAGE, null, null);
			dialog.setBlockOnOpen(false);
			dialog.open();
			IPreferencePage page = (IPreferencePage) dialog.getSelectedPage();
			System.out.println("EXAMPLE preferences dialog shows '" + page.getTitle() + "' ("
					+ page.getClass().getName() + ")");
			dialog.close();
		}
	}

	/** The selection provider that the diagram editor's site has. */
	static final class Selection implements ISelectionProvider {
		private ISelection selection;

		Selection(ISelection selection) {
			this.selection = selection;
		}

		public ISelection getSelection() {
			return selection;
		}

		public void setSelection(ISelection selection) {
			this.selection = selection;
		}

		/**
		 * Listeners are neither stored nor notified, so nothing waiting for a selection change
		 * ever hears of one.
		 */
		public void addSelectionChangedListener(ISelectionChangedListener listener) {
		}

		public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		}
	}
}
