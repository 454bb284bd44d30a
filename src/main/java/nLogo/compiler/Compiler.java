/*
 * Compiles source text into a Model in stages. readTopLevel splits the tokens into declaration
 * blocks and procedure sources, declare fills the model's name lists, and compileProcedures
 * registers every procedure, resolves each body word to a fresh primitive through lookup, parses
 * the body and assembles the parse trees into one flat Command array. A Hashtable from upper-case
 * name to its kind is passed through these stages, so each new name is checked against every
 * earlier one. compileMoreCode starts from a base model's names and program, so existing addresses
 * stay valid. Errors travel as CompilerError and end in errorBox, with null returned.
 */
package nLogo.compiler;

import java.util.Enumeration;
import java.util.Hashtable;

import nLogo.agent.Model;
import nLogo.command.Command;
import nLogo.command.Procedure;
import nLogo.command._breedat;
import nLogo.command._breedhere;
import nLogo.command._breedvariable;
import nLogo.command._breedvariableof;
import nLogo.command._call;
import nLogo.command._createbreed;
import nLogo.command._createcustombreed;
import nLogo.command._done;
import nLogo.command._foreverbuttonend;
import nLogo.command._observervariable;
import nLogo.command._patchvariable;
import nLogo.command._patchvariableof;
import nLogo.command._procedurevariable;
import nLogo.command._report;
import nLogo.command._return;
import nLogo.command._turtlevariable;
import nLogo.command.iCustomAssembled;
import nLogo.command.iPrimitive;
import nLogo.nvm.JobOwner;
import nLogo.util.ArrayList;

/**
 * Compiles source into a Model: declarations, procedures and one program. The program starts
 * with _done at address 0 (the finished address); each procedure follows with its statements and
 * a _return for its END. Names are case-insensitive and stored upper-case.
 */
public class Compiler {

    /**
     * Each compile clears it first, so afterwards it holds only that compile's errors.
     */
    public final CompilerErrorBox errorBox;

    /**
     * Matched exactly against upper-cased words by isKeyword; these words can name nothing and may
     * appear only at the top level.
     */
    private static final String[] KEYWORDS = {
        "TO", "TO-REPORT", "END", "GLOBALS", "TURTLES-OWN", "PATCHES-OWN", "BREEDS" };

    /**
     * A procedure's text as read at the top level.
     */
    private static final class ProcedureSource {
        /**
         * to and end are kept for error spans: a missing END is reported at to, and END's position
         * marks the appended end-of-stream token and the _return.
         */
        Token to, name, end;
        boolean reporter;
        /**
         * inputs holds the name tokens from the optional brackets after the name; body holds every
         * token up to END, still unresolved.
         */
        final ArrayList inputs = new ArrayList();
        final ArrayList body = new ArrayList();
        /**
         * Set in compileProcedures' second pass, before any body is resolved, so lookup can find
         * it.
         */
        Procedure procedure;
    }

    static void cAssert(boolean ok, String message, Token token)
        throws CompilerError {
        if (!ok) {
            throw new CompilerError(message, token);
        }
    }

    static void cAssert(boolean ok, String message, ExpressionElement e)
        throws CompilerError {
        if (!ok) {
            throw new CompilerError(message, e);
        }
    }

    /**
     * Compiles the procedures window; globalNames are the slider and switch names. Returns null if
     * there is any error (it goes in errorBox).
     */
    public Model compileModel(String source, ArrayList globalNames, JobOwner owner) {
        // Cleared first; a parser error is added by Parser itself, and in that case this method
        // still returns null.
        errorBox.clearErrors();
        try {
            Model model = new Model();
            // The model is new and empty, so names starts empty and collects every name defined
            // below.
            Hashtable names = definedNames(model);
            ArrayList procedures = new ArrayList();
            ArrayList declarations = new ArrayList();
            readTopLevel(Tokenizer.tokenize(source), procedures, declarations);
            // the slider and switch names lead the globals
            for (int i = 0; globalNames != null && i < globalNames.size(); i++) {
                String name = ((String) globalNames.elementAt(i)).toUpperCase();
                // A repeated slider or switch name is added once.
                if (!model.globals.contains(name)) {
                    model.globals.addElement(name);
                    names.put(name, "global");
                }
            }
            // Everything before this index came from the interface; declare lets GLOBALS repeat
            // those names without error.
            model.interfaceGlobalCount = model.globals.size();
            declare(model, names, declarations);
            return compileProcedures(model, names, procedures, new ArrayList());
        } catch (CompilerError ex) {
            // Only the first CompilerError is recorded, since the throw ends the compile.
            errorBox.addError(ex);
            return null;
        }
    }

    /**
     * Compiles widget code against base (null means empty); base's program keeps its addresses in
     * the result. Returns null if there is any error. The owner may be any object or null.
     */
    public Model compileMoreCode(String source, Model base, Object owner) {
        errorBox.clearErrors();
        try {
            if (base == null) {
                base = new Model();
            }
            Model model = new Model();
            model.globals = (ArrayList) base.globals.clone();
            model.interfaceGlobalCount = base.interfaceGlobalCount;
            model.turtlesOwn = (ArrayList) base.turtlesOwn.clone();
            model.patchesOwn = (ArrayList) base.patchesOwn.clone();
            model.breeds = (ArrayList) base.breeds.clone();
            model.breedsOwn = (Hashtable) base.breedsOwn.clone();
            // A cloned Hashtable, so putting new procedures into it leaves base.procedures
            // unchanged.
            model.procedures = (Hashtable) base.procedures.clone();
            ArrayList procedures = new ArrayList();
            ArrayList declarations = new ArrayList();
            readTopLevel(Tokenizer.tokenize(source), procedures, declarations);
            // Widget code may hold only procedures; the error is marked at the first declaration's
            // keyword token.
            if (!declarations.isEmpty()) {
                throw new CompilerError("Declarations are only allowed in the Procedures tab",
                                        (Token) ((ArrayList) declarations.elementAt(0)).elementAt(0));
            }
            ArrayList program = new ArrayList();
            // Base's commands are copied in order, so base procedures keep their addresses and new
            // ones are appended after them.
            for (int i = 0; i < base.program.length; i++) {
                program.addElement(base.program[i]);
            }
            // Names are rebuilt from the copied model, so new code may not reuse any name base
            // defines, its procedures included.
            return compileProcedures(model, definedNames(model), procedures, program);
        } catch (CompilerError ex) {
            errorBox.addError(ex);
            return null;
        }
    }

    /// the top level: declarations and procedures

    /**
     * Fills procedures with ProcedureSources and declarations with lists of a keyword token and
     * its name tokens.
     */
    private static void readTopLevel(ArrayList tokens, ArrayList procedures, ArrayList declarations)
        throws CompilerError {
        // i only moves forward, by what readProcedure and readNames return, each one past the last
        // token they consumed.
        int i = 0;
        while (i < tokens.size()) {
            Token token = TokenVector.at(tokens, i);
            String word = upperName(token);
            if ("TO".equals(word) || "TO-REPORT".equals(word)) {
                i = readProcedure(tokens, i, procedures);
            } else if (word != null && (isKeyword(word) && !word.equals("END")
                                        || word.endsWith("-OWN"))) {
                // A declaration is a keyword other than END, or any word ending in -OWN, such as a
                // breed's own list; its block keeps the keyword token first, then the names.
                ArrayList block = new ArrayList();
                block.addElement(token);
                i = readNames(tokens, i + 1, block);
                declarations.addElement(block);
            } else {
                // Anything else at the top level, a stray END or a non-word token included, is an
                // error.
                throw new CompilerError("Expected TO, TO-REPORT or a declaration here", token);
            }
        }
    }

    private static int readProcedure(ArrayList tokens, int i, ArrayList procedures)
        throws CompilerError {
        ProcedureSource source = new ProcedureSource();
        source.to = TokenVector.at(tokens, i);
        source.reporter = upperName(source.to).equals("TO-REPORT");
        source.name = TokenVector.at(tokens, i + 1);
        // Type 16 is an unresolved word; a keyword such as END cannot be a procedure name.
        cAssert(source.name.getType() == 16 && !isKeyword(upperName(source.name)),
                "Expected a procedure name here", source.name);
        int j = i + 2;
        // Inputs are optional: only an open bracket (type 5) right after the name starts an input
        // list.
        if (TokenVector.at(tokens, j).getType() == 5) {
            j = readNames(tokens, j, source.inputs);
        }
        // Collects body tokens until END; brackets are not matched here, so an END inside brackets
        // still closes the procedure.
        while (true) {
            Token token = TokenVector.at(tokens, j);
            String word = upperName(token);
            if ("END".equals(word)) {
                source.end = token;
                procedures.addElement(source);
                return j + 1;
            }
            // marked at a TO inside the procedure, else (end of text) at its own TO
            cAssert(token.getType() != 2 && !"TO".equals(word) && !"TO-REPORT".equals(word),
                    "No END for procedure " + upperName(source.name),
                    token.getType() == 2 ? source.to : token);
            source.body.addElement(token);
            j++;
        }
    }

    /**
     * Reads "[ name ... ]" from index i into names; returns the index after the "]".
     */
    private static int readNames(ArrayList tokens, int i, ArrayList names) throws CompilerError {
        Token open = TokenVector.at(tokens, i);
        cAssert(open.getType() == 5, "Expected open bracket", open);
        for (int j = i + 1; ; j++) {
            Token token = TokenVector.at(tokens, j);
            // Type 6 is the closing bracket; for "[ a b ]" starting at index 3, the "]" is at 6
            // and 7 is returned.
            if (token.getType() == 6) {
                return j + 1;
            }
            // Reaching the end of stream (type 2) first is reported at the open bracket, since
            // there is no closing token to mark.
            if (token.getType() == 2) {
                throw new CompilerError("No closing bracket for this open bracket", open);
            }
            // Only words may be listed; a number or a nested bracket inside the list is an error.
            cAssert(token.getType() == 16, "Expected a name here", token);
            names.addElement(token);
        }
    }

    /**
     * Fills the model's name lists from the declarations; the breeds' own lists come last, once
     * every breed is known.
     */
    private static void declare(Model model, Hashtable names, ArrayList declarations)
        throws CompilerError {
        // Pass 0 handles the keyword declarations and pass 1 the breed-own ones, so WOLVES-OWN may
        // come before BREEDS [WOLVES] in the source.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < declarations.size(); i++) {
                ArrayList block = (ArrayList) declarations.elementAt(i);
                Token keyword = (Token) block.elementAt(0);
                String kind = upperName(keyword);
                // A non-keyword kind can only be a word ending in -OWN, since readTopLevel admits
                // nothing else.
                boolean breedOwn = !isKeyword(kind);
                if (breedOwn != (pass == 1)) {
                    continue;
                }
                // For a breed-own kind, this is the list that BREEDS created under the breed name
                // plus -OWN; null means there is no such breed, and the message strips -OWN, e.g.
                // WOLVES-OWN gives WOLVES.
                ArrayList own = (ArrayList) model.breedsOwn.get(kind);
                cAssert(!breedOwn || own != null,
                        "There is no breed called " + kind.substring(0, kind.length() - 4), keyword);
                for (int j = 1; j < block.size(); j++) {
                    Token token = (Token) block.elementAt(j);
                    String name = upperName(token);
                    if (kind.equals("GLOBALS")) {
                        // a slider or switch may be declared again
                        int index = model.globals.indexOf(name);
                        // Skipped for an interface global (index below interfaceGlobalCount); a
                        // second GLOBALS entry for any other name reaches define and fails as
                        // already defined.
                        if (index == -1 || index >= model.interfaceGlobalCount) {
                            define(names, token, "global");
                            model.globals.addElement(name);
                        }
                    } else if (kind.equals("TURTLES-OWN")) {
                        define(names, token, "turtle variable");
                        model.turtlesOwn.addElement(name);
                    } else if (kind.equals("PATCHES-OWN")) {
                        define(names, token, "patch variable");
                        model.patchesOwn.addElement(name);
                    } else if (kind.equals("BREEDS")) {
                        define(names, token, "breed");
                        model.breeds.addElement(name);
                        // Each breed gets an empty own list keyed by its name plus -OWN, which
                        // pass 1 looks up.
                        model.breedsOwn.put(name + "-OWN", new ArrayList());
                    } else {
                        // several breeds may own a variable of the same name
                        cAssert(!own.contains(name), "There is already a breed variable called " + name,
                                token);
                        // Defining the name only once lets several breeds share it, but it still
                        // may not clash with a global, turtle or patch variable, procedure or
                        // primitive.
                        if (!"breed variable".equals(names.get(name))) {
                            define(names, token, "breed variable");
                        }
                        own.addElement(name);
                    }
                }
            }
        }
    }

    /**
     * Upper-case name -> what it names ("global", "procedure" ...), for the model's own names.
     */
    private static Hashtable definedNames(Model model) {
        // compileMoreCode uses this to treat every name of the base model as taken.
        Hashtable names = new Hashtable();
        putAll(names, model.globals.elements(), "global");
        putAll(names, model.turtlesOwn.elements(), "turtle variable");
        putAll(names, model.patchesOwn.elements(), "patch variable");
        putAll(names, model.breeds.elements(), "breed");
        for (Enumeration e = model.breedsOwn.elements(); e.hasMoreElements(); ) {
            putAll(names, ((ArrayList) e.nextElement()).elements(), "breed variable");
        }
        // Procedure names are the table's keys, upper-cased when compileProcedures stored them.
        putAll(names, model.procedures.keys(), "procedure");
        return names;
    }

    private static void putAll(Hashtable names, Enumeration e, String kind) {
        while (e.hasMoreElements()) {
            names.put(e.nextElement(), kind);
        }
    }

    /**
     * Checks before storing, so a name that is already present raises an error instead of being
     * overwritten.
     */
    private static void define(Hashtable names, Token token, String kind) throws CompilerError {
        checkNewName(names, token);
        names.put(upperName(token), kind);
    }

    private static void checkNewName(Hashtable names, Token token) throws CompilerError {
        String name = upperName(token);
        // The checks run in this order, so a keyword always gets the reserved-word message; the
        // last one names the stored kind, e.g. "There is already a global called SPEED".
        cAssert(!isKeyword(name), name + " is a reserved word", token);
        cAssert(TokenMapper.newPrimitive(name) == null,
                "There is already a primitive called " + name, token);
        cAssert(!names.containsKey(name),
                "There is already a " + names.get(name) + " called " + name, token);
    }

    /// procedures

    /**
     * Appends the procedures to program; an empty program first gets _done at address 0.
     */
    private Model compileProcedures(Model model, Hashtable names, ArrayList sources, ArrayList program)
        throws CompilerError {
        // An empty program gets _done at address 0, so the first procedure starts at 1; a
        // non-empty program is extended as it is.
        if (program.isEmpty()) {
            program.addElement(new _done());
        }
        // every procedure is known before any body, so a call may come before its procedure
        for (int i = 0; i < sources.size(); i++) {
            define(names, ((ProcedureSource) sources.elementAt(i)).name, "procedure");
        }
        // Inputs are checked against every defined name, so an input cannot reuse a global or
        // procedure name, and a duplicate within one list is rejected.
        for (int i = 0; i < sources.size(); i++) {
            ProcedureSource source = (ProcedureSource) sources.elementAt(i);
            ArrayList args = new ArrayList();
            for (int j = 0; j < source.inputs.size(); j++) {
                Token input = (Token) source.inputs.elementAt(j);
                checkNewName(names, input);
                cAssert(!args.contains(upperName(input)),
                        "There is already an input called " + upperName(input), input);
                args.addElement(upperName(input));
            }
            // Built for every procedure before any body is resolved, so lookup can find a
            // procedure that is called before its definition and read its args.
            source.procedure = new Procedure(upperName(source.name), args, source.reporter);
            model.procedures.put(source.procedure.name, source.procedure);
        }
        for (int i = 0; i < sources.size(); i++) {
            ProcedureSource source = (ProcedureSource) sources.elementAt(i);
            TokenVector v = new TokenVector();
            for (int j = 0; j < source.body.size(); j++) {
                // Every word token becomes a command or reporter token holding a new primitive;
                // other tokens pass through unchanged.
                v.addToken(resolve((Token) source.body.elementAt(j), model, source.procedure));
            }
            // An end-of-stream token at END's position, so errors at the end of the body point at
            // END.
            v.addToken(new Token("", 2, null, source.end.pos));
            Object[] statements = Parser.parse(v, errorBox);
            // Parser has already put its error in errorBox, so null is returned with no
            // CompilerError thrown.
            if (statements == null) {
                return null;
            }
            // The procedure's first command lands at the current program size: with only _done
            // present it starts at 1, a body of four commands fills 1 to 4, its _return goes at 5
            // and the next procedure starts at 6.
            source.procedure.address = program.size();
            for (int j = 0; j < statements.length; j++) {
                program.addAll(assemble((Object[]) statements[j]).commands);
            }
            // Each procedure ends with a _return for its END, told whether it is a reporter and
            // carrying the END token for error reports.
            Command end = new _return(source.reporter);
            end.token(source.end);
            program.addElement(end);
        }
        model.program = new Command[program.size()];
        program.copyInto(model.program);
        return model;
    }

    /// words

    /**
     * A word becomes a command or reporter token holding a new primitive for this position.
     */
    private static Token resolve(Token token, Model model, Procedure procedure)
        throws CompilerError {
        // the parser reads { } only when importing
        cAssert(token.getType() != 7 && token.getType() != 8,
                "Constant agentsets are only allowed when importing", token);
        // Only type 16 words need resolving; numbers, strings, brackets and other tokens are
        // returned unchanged.
        if (token.getType() != 16) {
            return token;
        }
        String name = upperName(token);
        // Keywords such as GLOBALS or BREEDS inside a body are rejected here; TO and END do not
        // reach this point, because readProcedure stops at them.
        cAssert(!isKeyword(name), name + " is only allowed outside procedures", token);
        iPrimitive prim = lookup(name, model, procedure);
        cAssert(prim != null, "Nothing named " + name + " has been defined", token);
        // REPORT is accepted only when the enclosing procedure was declared with TO-REPORT.
        cAssert(!(prim instanceof _report) || procedure.isReporter,
                "REPORT can only be used in a TO-REPORT procedure", token);
        return Tokenizer.primitiveToken(token, prim);
    }

    private static iPrimitive lookup(String name, Model model, Procedure procedure) {
        // Fixed primitives are checked first, so they win over every model name; checkNewName also
        // stops the model from defining those names.
        iPrimitive prim = TokenMapper.newPrimitive(name);
        if (prim != null) {
            return prim;
        }
        if (name.equals("__FOREVERBUTTONEND")) {
            return new _foreverbuttonend(procedure);
        }
        // words made from breed names; plain turtles have a null breed name
        if (name.equals("CREATE-TURTLES")) {
            return new _createbreed(null);
        }
        if (name.equals("CREATE-CUSTOM-TURTLES")) {
            return new _createcustombreed(null);
        }
        // CREATE-CUSTOM- (14 characters) is tried before CREATE- (7), so CREATE-CUSTOM-WOLVES
        // gives _createcustombreed for WOLVES rather than a search for a breed called
        // CUSTOM-WOLVES.
        if (name.startsWith("CREATE-CUSTOM-") && model.breeds.contains(name.substring(14))) {
            return new _createcustombreed(name.substring(14));
        }
        if (name.startsWith("CREATE-") && model.breeds.contains(name.substring(7))) {
            return new _createbreed(name.substring(7));
        }
        // E.g. WOLVES-HERE without its 5-character suffix gives WOLVES, as WOLVES-AT does without
        // 3; the stripped name must be a declared breed.
        if (name.endsWith("-HERE") && model.breeds.contains(withoutSuffix(name, 5))) {
            return new _breedhere(withoutSuffix(name, 5));
        }
        if (name.endsWith("-AT") && model.breeds.contains(withoutSuffix(name, 3))) {
            return new _breedat(withoutSuffix(name, 3));
        }
        // variables
        int i;
        // Variables are searched in this order: the current procedure's inputs, globals, turtle
        // variables, patch variables, then breed variables; the index found is the variable's slot
        // in its list.
        if ((i = procedure.args.indexOf(name)) != -1) {
            return new _procedurevariable(i);
        }
        if ((i = model.globals.indexOf(name)) != -1) {
            return new _observervariable(i);
        }
        if ((i = model.turtlesOwn.indexOf(name)) != -1) {
            return new _turtlevariable(i);
        }
        if ((i = model.patchesOwn.indexOf(name)) != -1) {
            return new _patchvariable(i);
        }
        // Breed variables are passed by name rather than by index; one name may sit at different
        // positions in different breeds' lists.
        if (isBreedVariable(model, name)) {
            return new _breedvariable(name);
        }
        // A name ending in -OF reads another agent's variable; only patch and breed variables take
        // this form here, e.g. FOOD-OF resolves when FOOD is a patch variable.
        if (name.endsWith("-OF")) {
            String variable = withoutSuffix(name, 3);
            if ((i = model.patchesOwn.indexOf(variable)) != -1) {
                return new _patchvariableof(i);
            }
            if (isBreedVariable(model, variable)) {
                return new _breedvariableof(variable);
            }
        }
        // A procedure comes last; null tells resolve that nothing by this name exists.
        Procedure called = (Procedure) model.procedures.get(name);
        return called == null ? null : new _call(called);
    }

    private static boolean isBreedVariable(Model model, String name) {
        // Searches every breed's own list.
        for (Enumeration e = model.breedsOwn.elements(); e.hasMoreElements(); ) {
            if (((ArrayList) e.nextElement()).contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the last length characters, e.g. WOLVES-AT with 3 gives WOLVES; callers check the
     * suffix first.
     */
    private static String withoutSuffix(String name, int length) {
        return name.substring(0, name.length() - length);
    }

    private static boolean isKeyword(String name) {
        for (int i = 0; i < KEYWORDS.length; i++) {
            if (KEYWORDS[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The upper-case text of a word token; null for any other token.
     */
    private static String upperName(Token token) {
        // Returning null for non-words lets callers write "TO".equals(word) for any token.
        return token.getType() == 16 ? token.getName().toUpperCase() : null;
    }

    /// assembly

    /**
     * The code of one parse-tree node: its inputs' code in order, then its primitive, unless the
     * primitive lays itself out (iCustomAssembled).
     */
    private static AssembledCommand assemble(Object[] node) {
        // A node is {primitive, inputs}, with one Object[] per argument in inputs.
        Object[] inputs = (Object[]) node[1];
        ArrayList args = new ArrayList();
        for (int i = 0; i < inputs.length; i++) {
            Object[] input = (Object[]) inputs[i];
            // a block is a list of statements, a node starts with its primitive
            if (input.length == 0 || !(input[0] instanceof iPrimitive)) {
                // An empty input is an empty block and becomes an AssembledBlock of size 0.
                AssembledBlock block = new AssembledBlock();
                for (int j = 0; j < input.length; j++) {
                    // Each statement of the block is assembled in turn and laid end to end.
                    block.append(assemble((Object[]) input[j]));
                }
                args.addElement(block);
            } else {
                args.addElement(assemble(input));
            }
        }
        // A custom-assembled primitive gets the list of its arguments' code, AssembledCommand or
        // AssembledBlock in argument order, and returns the complete layout itself.
        if (node[0] instanceof iCustomAssembled) {
            return ((iCustomAssembled) node[0]).assemble(args);
        }
        // The node itself takes one slot after its inputs, so a node whose two inputs each
        // assemble to one command takes three slots.
        AssembledCommand code = new AssembledCommand();
        for (int i = 0; i < args.size(); i++) {
            code.appendCommand((AssembledCommand) args.elementAt(i));
        }
        code.addElement((Command) node[0]);
        return code;
    }

    /**
     * Apart from this box, the compiler keeps no state between compiles.
     */
    public Compiler(CompilerErrorBox errorBox) {
        this.errorBox = errorBox;
    }
}
