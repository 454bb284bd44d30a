/*
 * Turns a token stream into nested Object-array trees, where a node's first entry is a primitive
 * or constant and its second is the array of its argument subtrees, and turns literal tokens into
 * plain values such as lists, agents and agentsets. parse wraps doParse, which reads top-level
 * commands one after another through parseExpression. parseExpression collects a flat list of
 * ExpressionElements, then calls chewArgs from precedence 20 down to 0 to fold each primitive
 * together with its left and right inputs. Bracketed blocks are first captured unparsed by
 * delayBlock and parsed only inside chewArgs, once the expected input type is known, either as a
 * constant list or through parseBlock. Every helper shares the TokenVector cursor: lookAhead peeks
 * and getNextToken consumes, so a helper must leave the cursor just past what it read.
 */
package nLogo.compiler;

import nLogo.agent.AgentSet;
import nLogo.agent.Nobody;
import nLogo.agent.Observer;
import nLogo.agent.Patch;
import nLogo.agent.Turtle;
import nLogo.agent.World;
import nLogo.command.Syntax;
import nLogo.command._constboolean;
import nLogo.command._constfloat;
import nLogo.command._constinteger;
import nLogo.command._constlist;
import nLogo.command._conststring;
import nLogo.command._nobody;
import nLogo.command._patch;
import nLogo.command._patches;
import nLogo.command._setvariable;
import nLogo.command._turtle;
import nLogo.command._turtles;
import nLogo.command.iPrimitive;
import nLogo.command.iReferencable;
import nLogo.command.iSettable;
import nLogo.util.ArrayList;
import nLogo.util.Utils;

/**
 * parses tokens
 */

public class Parser {

  /// the actual parsing

  static Object[] parse(TokenVector v, CompilerErrorBox e) {
    // Only the first CompilerError is recorded: it goes into the box and null is returned, so
    // callers must treat null as failure rather than expect an exception.
    try {
      return doParse(v);
    } catch (CompilerError ex) {
      e.addError(ex);
      return null;
    }
  }


  /**
   * Reads top-level statements until the end-of-stream token and returns their trees in source
   * order. A stream holding only the end token gives an empty array, and a top-level token that is
   * not a command is rejected.
   */
  private static final Object[] doParse(TokenVector v)
      throws CompilerError {
    ArrayList command = new ArrayList();
    Token token;
    ExpressionElement expression;
    // Rewinds the cursor so parsing starts at the first token even if the vector was read before.
    v.reset();
    while (true) {
      token = v.lookAhead();
      if (token.getType() ==
          // end of stream?
          2) {
        break;
      }
      Compiler.cAssert(token.getType() ==
             // should be the beginning of a command
             14, "Expected command here", token);
      // reporter=false lets a command head the expression, and closeBracketOK=false makes a close
      // paren end it.
      expression = parseExpression(v, false, false);
      command.addElement(expression.element);
    }
    Object[] t = new Object[command.size()];
    command.copyInto(t);
    return t;
  }


  /**
   * Parses one expression at the cursor. reporter=true forbids commands, and closeBracketOK=true
   * lets reading continue past a close paren, as reporter blocks need. Elements are gathered until
   * a terminator, then reduced by precedence, and exactly one element must remain.
   */
  private static final
  ExpressionElement parseExpression
          (TokenVector v, boolean reporter, boolean closeBracketOK)
      throws CompilerError {
    ArrayList expression = new ArrayList();
    boolean finished = false;
    Token token = v.lookAhead();
    Token openParen = null, closeParen = null;
    // Set on the first command. A second command ends this expression without consuming it, so the
    // caller can parse it as the next statement.
    boolean seenCommand = false;
    if (token.getType() ==
        // opening parenthesis?
        3) {
      openParen = token;
      // The outer paren is consumed here, and its position is kept to widen the result's span
      // later.
      v.getNextToken();
    }
    while (!finished) {
      token = v.lookAhead();
      switch (token.getType()) {
        // constant?
        case 7:
        case 9:
        case 10:
        case 11:
        case 12:
        case 17:

          expression.addElement(parseConstant(v));
          break;

        // open bracket: block whose parsing waits for the expected type
        case 5:

          expression.addElement(delayBlock(v));
          break;

        // close parenthesis
        case 4:

          // In a reporter block (closeBracketOK true) reading goes on after the paren until the
          // close bracket. closeParen is still recorded so the span can reach it.
          Compiler.cAssert(openParen != null, "Unmatched close parenthesis", token);
          v.getNextToken();
          if (!closeBracketOK) {
            finished = true;         // don't eat any more tokens
          }
          closeParen = token;
          break;

        // close bracket or end of tokens
        case 6:
        case 2:
          // Close bracket and end tokens are only peeked, not consumed, so parseBlock or doParse
          // can see them and stop.
          Compiler.cAssert(
              (openParen == null || closeParen != null),
              "Unmatched open parenthesis", openParen);
          finished = true;
          break;

        case 3:
          // A nested paren starts a recursive reporter expression, which consumes its own paren
          // pair and comes back as a single element.
          expression.addElement(parseExpression(v, true, false));
          break;

        // command
        case 14:
          Compiler.cAssert(!reporter, "Expected reporter here", token);
          // can't allow (bk 1 bk 2) because then it would be ambiguous
          // whether you meant (bk (1 bk 2)) or ((bk 1) (bk 2))
          if (seenCommand) {
            finished = true;
            break;
          }
          // There is no break here on purpose: a command falls through to the reporter case and is
          // wrapped the same way.
          seenCommand = true;
        // reporter
        case 15:
          iPrimitive tprimitive = (iPrimitive) token.getValue();
          // The element's type is the primitive's declared return type, and its span is just the
          // token's text.
          ExpressionElement e = new ExpressionElement
                  (tprimitive, tprimitive.getSyntax().ret(),
                          token.getPosition(),
                          token.getName().length());
          expression.addElement(e);
          v.getNextToken();
          break;

        default:
          throw new CompilerError("This doesn't make sense here",
                  token);
      }
    }
    // resolve the order of operations

    for (int pr = 20;
         pr >= 0; pr--) {
      // Fold pass: for each precedence from 20 down to 0, every primitive at that level is handed
      // to chewArgs, which swaps it and its inputs for one tree element. The list has then shrunk,
      // so pos is reset and the scan starts again. For example, [2, +, 3] becomes one element
      // whose tree is [+, [2-tree, 3-tree]].
      for (int pos = 0; pos < expression.size(); pos++) {
        ExpressionElement currentElem =
                (ExpressionElement) expression.elementAt(pos);

        if (currentElem.element instanceof iPrimitive) {
          iPrimitive prim = (iPrimitive) currentElem.element;
          if (prim.getSyntax().precedence() == pr) {
            expression = chewArgs(expression, currentElem);
            pos = 0;
          }
        }
      }
    }

    // More than one element left means some element was not taken as an input by any primitive.
    // The error points at the second element.
    if (expression.size() > 1) {
      Compiler.cAssert(openParen == null, "Expected closing parenthesis",
              (ExpressionElement) expression.elementAt(1));
      throw new CompilerError(reporter ? "Expected closing bracket" :
              "Expected command",
              (ExpressionElement) expression.elementAt(1));
    }
    // An empty list, as from "()", ends here with the last token peeked as the error position.
    Compiler.cAssert(expression.size() > 0, "Expected reporter here", token);
    ExpressionElement e = (ExpressionElement) expression.elementAt(0);
    if (openParen != null) {
      // Widens the span to the open paren. An element at 11 with length 5 and a paren at 10
      // becomes position 10, length 6.
      e.length += e.position - openParen.pos;
      e.position = openParen.pos;
    }
    if (closeParen != null) {
      // Extends the span through the close paren: a paren at 16 with position 10 gives 16 + 1 - 10
      // = 7.
      e.length = closeParen.pos + 1 - e.position;
    }
    return e;
  }

  /**
   * Folds primitive elt with its inputs in the flat list. Left inputs are read nearest-first just
   * before elt, and right inputs in order just after it. A neighbour that is itself a bare
   * primitive is folded first by a recursive call, provided it takes no input on the side facing
   * elt. Each consumed input is type-checked, removed from the list and merged into elt's span,
   * and elt is finally replaced by a [primitive, args] element.
   */
  private static final ArrayList chewArgs
          (ArrayList expression, ExpressionElement elt)
      throws CompilerError {
    iPrimitive prim = (iPrimitive) elt.element;
    ArrayList args = new ArrayList();
    int i;
    int[] left, right;
    ExpressionElement argelt, firstArgToSet = null;
    int eltpos;
    left = prim.getSyntax().left();
    for (i = left.length - 1; i >= 0; i--) {
      // The index is looked up again on each pass because removals and recursive folds shift elt
      // in the list.
      eltpos = expression.indexOf(elt);
      Compiler.cAssert(eltpos - 1 >= 0 && eltpos - 1 < expression.size(),
              "missing input on the left", elt);
      // have to recompute position each time because
      // we may have removed tokens from expression
      argelt = (ExpressionElement) expression.elementAt(eltpos - 1);
      if (argelt.element instanceof iPrimitive) {
        iPrimitive argprim = (iPrimitive) argelt.element;
        // A primitive on the left that still wants inputs on its right would compete with elt for
        // them, so it must take none.
        Compiler.cAssert(argprim.getSyntax().right().length == 0,
                "Expression Syntax Error", argelt);
        expression = chewArgs(expression, argelt);
        // we have to recompute this here due to chewArgs() fiddling
        // with expression
        eltpos = expression.indexOf(elt);
        // The recursive fold replaced that neighbour with a new element, so both the index and the
        // neighbour are read again.
        argelt = (ExpressionElement) expression.elementAt(eltpos - 1);
      }
      if (argelt.element instanceof Object[] ||
          argelt.element instanceof TokenVector) {
        Compiler.cAssert(Syntax.typesAreCompatible(left[i], argelt.type),
                "For " +
                        (left.length > 1 ? Utils.firstSecondThirdEtc(i + 1) +
                                " " : "") +
                        "input on the left of " +
                        "\"" + prim.displayName() + "\", " +
                        "expected " + Syntax.aTypeName(left[i]) +
                        ", but got " +
                        Syntax.aTypeName(argelt.type) + " instead",
                argelt);
        // When the slot's type code is exactly 1024 and the argument's head is iReferencable, the
        // head is swapped in place for whatever makeReference returns.
        if ((left[i] == 1024) &&
            ((Object[]) argelt.element)[0] instanceof iReferencable) {
          ((Object[]) argelt.element)[0] =
                  ((iReferencable) ((Object[]) argelt.element)[0]).makeReference();
        }
        // a delayed block: parse it now that the expected type is known
        if (argelt.type == 30736) {
          // The first check ran against the delayed type 30736. If the slot accepts 16, the type
          // parseConstant gives constant lists, the tokens are read as a constant list. Otherwise
          // they are parsed as code, and the block's real type is checked again.
          if (Syntax.typesAreCompatible(left[i], 16)) {
            argelt = parseConstant((TokenVector) argelt.element);
          } else {
            argelt =
                    parseBlock((TokenVector) argelt.element);
            Compiler.cAssert(Syntax.typesAreCompatible(left[i], argelt.type),
                    "For " +
                            (left.length > 1
                            ? Utils.firstSecondThirdEtc(i + 1) + " " : "") +
                            "input on the left of " +
                            "\"" + prim.displayName() + "\", " +
                            "expected " + Syntax.aTypeName(left[i]) +
                            ", but got " +
                            Syntax.aTypeName(argelt.type) + " instead",
                    argelt);
          }
        }
        // Inserting at the front undoes the nearest-first reading order. With two left inputs, the
        // nearer one is read first and the farther one is then put before it, so args keep source
        // order.
        args.insertElementAt(argelt.element, 0);
        // Moves the start to the argument and keeps the end. For elt at 20 with length 1 and an
        // argument at 15, the result is position 15, length 6.
        elt.length += elt.position - argelt.position;
        elt.position = argelt.position;
        // Removing the left neighbour shifts elt one place left, which the next lookup picks up.
        expression.removeElementAt(eltpos - 1);
      }
    }
    right = prim.getSyntax().right();
    for (i = 0; i < right.length; i++) {
      eltpos = expression.indexOf(elt);
      Compiler.cAssert(eltpos + 1 < expression.size(),
              "missing input on the right", elt);
      argelt = (ExpressionElement) expression.elementAt(eltpos + 1);
      // we need to know what the first arg is in case it's a set
      if (i == 0 && prim instanceof _setvariable) {
        firstArgToSet = argelt;
      }
      if (argelt.element instanceof iPrimitive) {
        iPrimitive argprim = (iPrimitive) argelt.element;
        // A primitive on the right that wants a left input would compete with elt, so it must take
        // none.
        Compiler.cAssert(argprim.getSyntax().left().length == 0,
                "Expression Syntax Error", argelt);
        expression = chewArgs(expression, argelt);
        // we have to recompute this here due to chewArgs() fiddling
        // with expression
        eltpos = expression.indexOf(elt);
        argelt = (ExpressionElement) expression.elementAt(eltpos + 1);
      }
      if (argelt.element instanceof Object[] ||
          argelt.element instanceof TokenVector) {
        Compiler.cAssert(Syntax.typesAreCompatible(right[i], argelt.type),
                "For " +
                        (right.length > 1
                        ? Utils.firstSecondThirdEtc(i + 1) +
                                " " : "") +
                        "input to " +
                        "\"" + prim.displayName() + "\", " +
                        "expected " + Syntax.aTypeName(right[i]) +
                        ", but got " +
                        Syntax.aTypeName(argelt.type) + " instead",
                argelt);
        if ((right[i] == 1024) &&
            ((Object[]) argelt.element)[0] instanceof iReferencable) {
          ((Object[]) argelt.element)[0] =
                  ((iReferencable) ((Object[]) argelt.element)[0]).makeReference();
        }
        // a delayed block: parse it now that the expected type is known
        if (argelt.type == 30736) {
          if (Syntax.typesAreCompatible(right[i], 16)) {
            argelt = parseConstant((TokenVector) argelt.element);
          } else {
            argelt =
                    parseBlock((TokenVector) argelt.element);
            Compiler.cAssert(Syntax.typesAreCompatible(right[i], argelt.type),
                    "For " +
                            (right.length > 1
                            ? Utils.firstSecondThirdEtc(i + 1) + " " : "") +
                            "input to " +
                            "\"" + prim.displayName() + "\", " +
                            "expected " + Syntax.aTypeName(right[i]) +
                            ", but got " +
                            Syntax.aTypeName(argelt.type) + " instead",
                    argelt);
          }
        }
        args.addElement(argelt.element);
        // Extends the end to the argument's end. For elt at 0 with length 3 and an argument at 4
        // with length 2, the length becomes 6.
        elt.length = argelt.position + argelt.length - elt.position;
        // Removing after elt leaves elt's index unchanged.
        expression.removeElementAt(eltpos + 1);
      }
    }
    iPrimitive p;
    if (prim instanceof _setvariable) {
      // For set, the primitive is replaced by the variable's own setter and args are rearranged to
      // suit it.
      p = chewSet(firstArgToSet, prim, args);
    } else {
      p = prim;
    }
    eltpos = expression.indexOf(elt);
    Object[] t = new Object[2];
    Object[] argstree = new Object[args.size()];
    args.copyInto(argstree);
    t[0] = p;
    t[1] = argstree;
    // The type comes from the final primitive, which for set is the setter rather than the set
    // primitive.
    ExpressionElement ret =
            new ExpressionElement(t, p.getSyntax().ret(),
                    elt.position, elt.length);
    // Replaces elt at its own index, so the folded result keeps its place among the remaining
    // elements.
    expression.removeElementAt(eltpos);
    expression.insertElementAt(ret, eltpos);
    return expression;
  }

  /**
   * args[0] is the tree of the target, and its head must be iSettable. If the target takes an
   * argument, args becomes [that argument, value]; otherwise the target tree is dropped, leaving
   * [value]. For example, [[var, [x]], v] becomes [x, v]. The returned setter then heads the node.
   */
  private static final iPrimitive chewSet
          (ExpressionElement firstArgToSet, iPrimitive prim, ArrayList args)
      throws CompilerError {
    iSettable var;
    Object[] t = (Object[]) args.elementAt(0);
    Compiler.cAssert(t[0] instanceof iSettable,
            "this isn't something you can use \"set\" on",
            firstArgToSet);
    var = (iSettable) t[0];
    if (var.takesArg()) {
      Object[] argstree = (Object[]) t[1];
      Object obj = args.elementAt(1);
      args.removeAllElements();
      args.addElement(argstree[0]);
      args.addElement(obj);
    } else {
      args.removeElementAt(0);
    }
    return (iPrimitive) var.makeSetter();
  }

  /**
   * Parses a bracketed block into a list of statement trees. The first token after the bracket
   * decides the kind: a command makes a command block, and anything else makes a reporter block
   * holding at most one expression. The result type comes from that kind and the last expression's
   * type, and the span runs from bracket to bracket.
   */
  private static final ExpressionElement parseBlock(TokenVector v)
      throws CompilerError {
    ArrayList statements = new ArrayList();
    ExpressionElement expression = null;
    Token token;
    boolean started = false;
    boolean finished = false;
    int pos = 0, len = 0;
    int leftPos = 0;
    boolean isCommandBlock = true;
    boolean firstToken = false;
    while (!finished) {
      token = v.lookAhead();
      // This running total is replaced once the close bracket is found.
      len += token.getName().length();
      if (!started) {
        Compiler.cAssert(token.getType() ==
               // starting a block?
               5, "Expected start of block", token);
        started = true;
        pos = token.getPosition();
        leftPos = pos;
        v.getNextToken();
        firstToken = true;
        continue;
      }
      switch (token.getType()) {
        case 2:
          // The error marks only the open bracket, one character wide.
          throw new CompilerError("No closing bracket for this open bracket",
                  leftPos, 1);
        case 14:
          if (firstToken) {
            isCommandBlock = true;
          }
          firstToken = false;
          // Once the block started with a reporter, a command inside it is rejected.
          Compiler.cAssert(isCommandBlock,
                  "Commands not allowed here", token);
          expression = parseExpression(v, false, false);
          statements.addElement(expression.element);
          break;

        case 6:
          v.getNextToken();
          // Length covers both brackets: open at 5 and close at 12 gives 12 + 1 - 5 = 8.
          len = token.pos + 1 - pos;
          finished = true;
          break;

        default:
          if (firstToken) {
            isCommandBlock = false;
          }
          firstToken = false;
          Compiler.cAssert(!isCommandBlock,
                  "Expected command", token);
          // A reporter block may hold only one expression, so a second non-command token after it
          // is an error.
          Compiler.cAssert(expression == null,
                  "Expected end of block",
                  token);
          // closeBracketOK=true keeps a close paren from ending the reporter before the close
          // bracket.
          expression = parseExpression(v, true, true);
          statements.addElement(expression.element);
          break;
      }
    }
    Object[] t = new Object[statements.size()];
    statements.copyInto(t);
    int type;
    // An empty block stays a command block because isCommandBlock starts true. Otherwise the last
    // expression's type picks the code: 4 (booleans) gives 4096; 3, 1 or 2 (1 and 2 being integer
    // and float) give 8192; other types compatible with 4 or 3 give 28672; anything else gives
    // 16384.
    if (isCommandBlock) {
      type = 2048;
    } else if (expression.type == 4) {
      type = 4096;
    } else if ((expression.type == 3) ||
            (expression.type == 1) ||
            (expression.type == 2)) {
      type = 8192;
    } else if ((Syntax.typesAreCompatible
                    (expression.type, 4)) ||
            (Syntax.typesAreCompatible
                    (expression.type, 3))) {
      type = 28672;
    } else {
      type = 16384;
    }
    return
            new ExpressionElement(t, type, pos, len);
  }

  /**
   * This never throws. An end token stops the copy and is itself copied in.
   */
  private static final ExpressionElement delayBlock(TokenVector v) {
    // collects the tokens of a bracketed block unparsed, so that they
    // can be parsed once the expected input type is known

    Token token;
    TokenVector newVector = new TokenVector();
    boolean finished = false;
    // Nesting counter: for "[ a [ b ] c ]" it goes 1, 2, 1, 0 and stops at the last bracket.
    int numOpenBrackets = 0;
    int pos = -1, len = 0;
    while (!finished) {
      token = v.lookAhead();
      if (pos == -1) {
        pos = token.getPosition();
      }
      // Span runs from the first token to the end of the current one, so the last value covers the
      // closing bracket.
      len = (token.pos + token.getName().length()) - pos;
      switch (token.getType()) {
        case 2:
          finished = true;
          break;
        case 5:
          numOpenBrackets++;
          break;
        case 6:
          numOpenBrackets--;
          if (numOpenBrackets <= 0) {
            finished = true;
          }
          break;
      }
      // Every token, brackets included, is copied and then consumed, so the cursor ends just past
      // the block.
      newVector.addToken(token);
      v.getNextToken();
    }
    return
            new ExpressionElement(newVector, 30736, pos, len);
  }


  /// constants

  private static final ArrayList parseConstantList
          (TokenVector v, boolean importing, World world)
      throws CompilerError {

    // Builds an ArrayList from a bracketed literal, recursing for nested brackets. importing
    // allows agents, which need world, and the list must end with a close bracket before the end
    // of stream.
    ArrayList constantList = new ArrayList();
    Token token;
    boolean started = false;
    boolean finished = false;
    int pos = 0;
    int len = 0;
    int leftPos = 0;
    while (!finished) {
      token = v.lookAhead();
      len += token.getName().length();
      if (!started) {
        Compiler.cAssert(token.getType() ==
               // must start with [
               5, "Expected open bracket", token);
        pos = token.getPosition();
        leftPos = pos;
        v.getNextToken();
        started = true;
        continue;
      }
      switch (token.getType()) {
        case 2:
          throw new CompilerError("No closing bracket for this open bracket",
                  leftPos, 1);
        case 3:
          // a constant agent in parentheses, such as (patch 0 0)
          v.getNextToken();
          Compiler.cAssert(importing,
                  "You can't put this inside a constant list", token);
          constantList.addElement(parseConstantAgent(v, importing, world));
          break;
        case 5:
          constantList.addElement(parseConstantList(v, importing, world));
          break;
        case 15:
          // A bare reporter token is allowed only as an agent literal while importing.
          Compiler.cAssert(importing,
                  "You can't put this inside a constant list", token);
          constantList.addElement(parseConstantAgent(v, importing, world));
          break;
        case 7:
          // Token type 7 is the open brace, so an agentset literal is nested inside the list.
          constantList.addElement
                  (parseConstantAgentSet(v, importing, world));
          break;
        case 6:
          v.getNextToken();
          finished = true;
          break;
        case 17:
          v.getNextToken();
          // Single-token values are consumed and added as their plain value objects; the casts
          // match the token kinds.
          constantList.addElement((Nobody) getConstantValue(token));
          break;
        case 11:
          v.getNextToken();
          constantList.addElement((Boolean) getConstantValue(token));
          break;
        case 12:
          v.getNextToken();
          constantList.addElement((String) getConstantValue(token));
          break;
        case 9:
          v.getNextToken();
          constantList.addElement((Double) getConstantValue(token));
          break;
        case 10:
          v.getNextToken();
          constantList.addElement((Integer) getConstantValue(token));
          break;
        default:
          throw new CompilerError("You can't put this inside a constant list",
                  token);
      }
    }
    return constantList;
  }

  /**
   * Single-token overload, distinct from the public one that reads from the stream.
   */
  private static final Object getConstantValue(Token token) {
    return token.getValue();
  }

  /**
   * Reads one constant at the cursor and consumes it, returning plain values: scalars, ArrayLists,
   * agents or agentsets. Other token types raise "Expected constant".
   */
  public static Object getConstantValue
          (TokenVector v, boolean importing, World world)
      throws CompilerError {
    Token token = v.lookAhead();
    switch (token.getType()) {
      case 2:
        throw new CompilerError("Expected constant",
                token);
      case 3:
        // Some patch constants have parens, just ignore them
        v.getNextToken();
        return getConstantValue(v, importing, world);
      case 5:
        // Must be a list
        return parseConstantList(v, importing, world);
      case 15:
        // Must be an agent
        Compiler.cAssert(importing, "Expected integer, float, string or boolean",
                token);
        return parseConstantAgent(v, importing, world);
      case 7:
        return parseConstantAgentSet(v, importing, world);
      case 9:
      case 10:
      case 12:
      case 11:
      case 17:
        v.getNextToken();
        return getConstantValue(token);
      default:
        throw new CompilerError("Expected constant",
                token);
    }
  }

  /**
   * Turns one constant into a node [constant primitive, empty args] with a type code: float 2,
   * integer 1, boolean 4, string 8, list 16, agentset 96, nobody 128. Lists are read with
   * importing false, so agents inside are rejected. The span is the first token's length only,
   * even for a list.
   */
  private static final ExpressionElement parseConstant(TokenVector v)
      throws CompilerError {
    ArrayList expression = new ArrayList();
    Token token = v.lookAhead();
    int type;

    switch (token.getType()) {
      case 9:
        v.getNextToken();
        expression.addElement
                (new _constfloat((Double) getConstantValue(token)));
        type = 2;
        break;
      case 10:
        v.getNextToken();
        expression.addElement
                (new _constinteger((Integer) getConstantValue(token)));
        type = 1;
        break;
      case 11:
        v.getNextToken();
        expression.addElement
                (new _constboolean((Boolean) getConstantValue(token)));
        type = 4;
        break;
      case 12:
        v.getNextToken();
        expression.addElement
                (new _conststring((String) getConstantValue(token)));
        type = 8;
        break;
      case 5:
        expression.addElement
                (new _constlist(parseConstantList(v, false, null)));
        type = 16;
        break;
      case 7:
        // Here the agentset object itself sits at index 0 instead of a constant primitive.
        expression.addElement(parseConstantAgentSet(v, false, null));
        type = 96;
        break;
      case 17:
        v.getNextToken();
        expression.addElement(new _nobody());
        type = 128;
        break;
      default:
        throw new CompilerError("Expected constant",
                token);
    }
    // The empty argument array gives constants the same two-slot shape as folded primitives.
    expression.addElement(new Object[0]);
    Object[] t = new Object[expression.size()];
    expression.copyInto(t);
    return
            new ExpressionElement(t,
                    type,
                    token.getPosition(),
                    token.getName().length());
  }

  /**
   * Reads "{ kind elements }". The kind comes from a string value or from the turtles or patches
   * primitive. Observer sets must close at once; turtle sets list integer who numbers; patch sets
   * list two-integer coordinate lists. The first element's token type fixes the type for all the
   * rest, and an immediate close brace gives an empty set.
   */
  private static final AgentSet parseConstantAgentSet
          (TokenVector v, boolean importing, World world)
      throws CompilerError {
    Token token = v.lookAhead();
    Compiler.cAssert(token.getType() ==
           7, "Expected open brace", token);
    v.getNextToken();

    token = v.lookAhead();
    Object value = token.getValue();
    String agentSetType = "";
    if (value instanceof String) {
      v.getNextToken();
      agentSetType = (String) value;
    } else if (value instanceof _turtles) {
      v.getNextToken();
      agentSetType = "TURTLES";
    } else if (value instanceof _patches) {
      v.getNextToken();
      agentSetType = "PATCHES";
    } else {
      throw new CompilerError(token.getName() + " is not an agentset",
              token);
    }
    token = v.lookAhead();
    int elementType = token.getType();
    // The comparison ignores case, so "observer" and "OBSERVER" both match.
    if (agentSetType.equalsIgnoreCase("OBSERVER")) {
      Compiler.cAssert(elementType ==
             8, "Expected close brace", token);
      v.getNextToken();
      AgentSet set =
              new AgentSet
                      (Observer.class,
                      1);
      set.add(world.observer());
      return set;
    } else {
      // The first token may already be the close brace (type 8), which allows an empty set.
      boolean intOrClose =
              ((elementType == 10) || (elementType == 8));
      boolean otherOrClose =
              ((elementType == 5) || (elementType == 8));
      AgentSet set;

      if (agentSetType.equalsIgnoreCase("TURTLES")) {
        Compiler.cAssert(intOrClose, "Turtle agentsets are given by a set of turtles' who's (integers)", token);
        set =
                new AgentSet(Turtle.class,
                        1);
      } else // PATCHES
      {
        // Any kind string other than observer or turtles lands here and is treated as patches.
        Compiler.cAssert(otherOrClose, "Patch agentsets are given by a set of 2 element integer lists containing a patch's pxcor and pycor", token);
        set =
                new AgentSet(Patch.class,
                        1);
      }
      while (token.getType() != 8) {
        // Compared with the first element's token type, so integers and lists cannot be mixed.
        Compiler.cAssert(token.getType() == elementType,
                "Cannot have different types of agents in an agentset",
                token);
        // Reading the value consumes it, so the next lookAhead sees the following element or the
        // brace.
        Object object = getConstantValue(v, importing, world);
        if (elementType == 5) {
          ArrayList objectList = (ArrayList) object;
          Compiler.cAssert((objectList.size() == 2) &&
                  (objectList.elementAt(0) instanceof
                          Integer) &&
                  (objectList.elementAt(1) instanceof
                          Integer),
              "Patch agentsets are given by a set of 2 element integer lists containing a patch's pxcor and pycor",
              token);
          // Integer coordinates are widened to double because getPatchAt takes doubles.
          set.add(world.getPatchAt(((Integer)
                  objectList.elementAt(0)).doubleValue(),
                  ((Integer)
                          objectList.elementAt(1)).doubleValue()));
        } else {
          Compiler.cAssert(object instanceof Integer,
              "Turtle agentsets are given by a set of turtles' who's (integers)",
              token);
          set.add(world.getTurtle((Integer) object));
        }
        token = v.lookAhead();
      }
      // remove the right brace
      v.getNextToken();
      return set;
    }
  }

  private static final Object parseConstantAgent
          (TokenVector v, boolean importing, World world)
      throws CompilerError {
    Token token = v.lookAhead();
    // The caller has already consumed any open paren. This method reads the agent's head and
    // coordinates, then eats the close paren.
    Compiler.cAssert(importing, "Can only have constant agents if importing",
            token);
    Object value = token.getValue();
    if (value instanceof _patch) {
      v.getNextToken();
      token = v.lookAhead();
      // Each coordinate may be a float or an integer token, and setPcor consumes it.
      Number pxcor = setPcor(token, v, importing, world);
      token = v.lookAhead();
      Number pycor = setPcor(token, v, importing, world);
      Patch patch = world.getPatchAt(pxcor.doubleValue(),
              pycor.doubleValue());
      getClosingParen(v);
      return patch;
    } else if (value instanceof _turtle) {
      v.getNextToken();
      token = v.lookAhead();
      // Only an integer token is accepted as a who number; the ClassCastException catch turns a
      // non-Integer value into the same message.
      if (token.getType() == 10) {
        Object who = getConstantValue(v, importing, world);
        try {
          Turtle turtle = world.getTurtle((Integer) who);
          getClosingParen(v);
          return turtle;
        } catch (ClassCastException e) {
          throw new CompilerError("a turtle's who must be an integer", token);
        }
      } else {
        throw new CompilerError("a turtle's who must be an integer", token);
      }
    } else {
      throw new CompilerError("Not an agent",
              token);
    }
  }

  private static final Number setPcor
          (Token token, TokenVector v, boolean importing, World world)
      throws CompilerError {
    // The token is the peeked one and serves only for the check and the error position;
    // getConstantValue does the consuming.
    Compiler.cAssert((token.getType() == 9)
           || (token.getType() == 10),
        "pxcor and pycor must be floats", token);
    Object pcorValue = getConstantValue(v, importing, world);
    Compiler.cAssert(pcorValue instanceof Number,
        "pxcor and pycor must be floats", token);
    return (Number) pcorValue;
  }

  private static final void getClosingParen(TokenVector v)
      throws CompilerError {
    // The next token is consumed before it is checked, so on failure it is already gone from the
    // stream.
    Token token = v.getNextToken();
    Compiler.cAssert(token.getType() ==
           // eat the closing paren
           4, "Expected closing parenthesis", token);
  }
}
