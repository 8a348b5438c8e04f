/*
 * Supplies prebuilt, shared composable lambdas, each of which takes a PagerState and renders one
 * screen composable with it, such as HomePage, SetupOne or Tmpc. Every field is built through
 * composableLambdaInstance with a fixed integer key and tracked = false, then cast to a plain
 * function of PagerState, Composer and Int so callers can invoke it directly. The fields are vals
 * of an object, so they are created together when the object is first touched and then reused
 * rather than rebuilt on each recomposition. No field holds mutable state: the only data passing
 * through is the PagerState, forwarded unchanged to the wrapped screen. The same screen is often
 * wrapped by several fields under different keys, in runs that begin at a home screen or first
 * setup screen and mostly end with Tmpc.
 */
package com.dranotro.android

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holder for composable lambda instances intended to be used as function parameters.
 */
internal object `ComposableSingletons$SetupKt` {

  /**
   * Starts the run that opens with HomePage. The key names this lambda's group in the composition,
   * so a different key would make Compose see a different group and discard what was remembered
   * under the old one. tracked = false fits because the block captures nothing and reads only its
   * argument. The cast exposes the Composer and the changed-flags Int that a composable function
   * type takes at runtime, alongside the PagerState.
   */
  internal val lambda_1 = composableLambdaInstance(
      key = 1933223941,
      tracked = false,
      block = @Composable { it: PagerState ->
        HomePage(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Wraps SetupPageOne. lambda_10 wraps the same screen under another key, so Compose treats the
   * two as distinct groups rather than as one shared lambda.
   */
  internal val lambda_2 = composableLambdaInstance(
      key = -1888224412,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupPageOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Wraps SetupTwo. The PagerState is passed on untouched, so the current page and scroll position
   * come only from whoever invokes this field.
   */
  internal val lambda_3 = composableLambdaInstance(
      key = -1414705469,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwo(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Wraps ConfirmationSymbolCheck. The only other field that calls it is lambda_12.
   */
  internal val lambda_4 = composableLambdaInstance(
      key = -941186526,
      tracked = false,
      block = @Composable { it: PagerState ->
        ConfirmationSymbolCheck(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Wraps TreesOnly, which appears only here and in lambda_13.
   */
  internal val lambda_5 = composableLambdaInstance(
      key = -467667583,
      tracked = false,
      block = @Composable { it: PagerState ->
        TreesOnly(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Wraps CustomButtonSymbols. Its only twin is lambda_14.
   */
  internal val lambda_6 = composableLambdaInstance(
      key = 145535150,
      tracked = false,
      block = @Composable { it: PagerState ->
        CustomButtonSymbols(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Wraps CustomButtonDescriptions. lambda_15 mirrors it under a different key.
   */
  internal val lambda_7 = composableLambdaInstance(
      key = -69294003,
      tracked = false,
      block = @Composable { it: PagerState ->
        CustomButtonDescriptions(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Wraps Validation. It is paired with lambda_16, the only other field that calls Validation.
   */
  internal val lambda_8 = composableLambdaInstance(
      key = -284123156,
      tracked = false,
      block = @Composable { it: PagerState ->
        Validation(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Wraps Tmpc and closes the run that began with HomePage at lambda_1. Tmpc is wrapped again at
   * the end of most later runs.
   */
  internal val lambda_9 = composableLambdaInstance(
      key = -498952309,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Begins a second run that repeats lambda_2 to lambda_9 in the same order, but without a
   * HomePage entry first.
   */
  internal val lambda_10 = composableLambdaInstance(
      key = -713781462,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupPageOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Shows the same screen as lambda_3. Because both are object fields, each is allocated once and
   * reused on every recomposition instead of being rebuilt.
   */
  internal val lambda_11 = composableLambdaInstance(
      key = 131285005,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwo(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ConfirmationSymbolCheck again, in the same position within its run as lambda_4.
   */
  internal val lambda_12 = composableLambdaInstance(
      key = -83544148,
      tracked = false,
      block = @Composable { it: PagerState ->
        ConfirmationSymbolCheck(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * TreesOnly, the counterpart of lambda_5. The block uses nothing but the PagerState it receives.
   */
  internal val lambda_13 = composableLambdaInstance(
      key = -298373301,
      tracked = false,
      block = @Composable { it: PagerState ->
        TreesOnly(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * CustomButtonSymbols, the counterpart of lambda_6, kept under its own key.
   */
  internal val lambda_14 = composableLambdaInstance(
      key = 117034860,
      tracked = false,
      block = @Composable { it: PagerState ->
        CustomButtonSymbols(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * CustomButtonDescriptions, the counterpart of lambda_7. As the cast type shows, callers must
   * supply a Composer and a changed-flags Int as well as the PagerState.
   */
  internal val lambda_15 = composableLambdaInstance(
      key = -97794293,
      tracked = false,
      block = @Composable { it: PagerState ->
        CustomButtonDescriptions(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Validation, the counterpart of lambda_8 and the last Validation wrapper in the object.
   */
  internal val lambda_16 = composableLambdaInstance(
      key = -312623446,
      tracked = false,
      block = @Composable { it: PagerState ->
        Validation(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc ends the second run. Together with lambda_9, this makes two Tmpc wrappers before the
   * HomeScreen-based runs begin.
   */
  internal val lambda_17 = composableLambdaInstance(
      key = -527452599,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Opens a third run with HomeScreen rather than HomePage. From here on, the runs use SetupOne,
   * ModeSelection and the Repeat screens instead of the earlier setup pages.
   */
  internal val lambda_18 = composableLambdaInstance(
      key = 102784715,
      tracked = false,
      block = @Composable { it: PagerState ->
        HomeScreen(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne follows HomeScreen here. SetupOne then opens each later run that has no home entry.
   */
  internal val lambda_19 = composableLambdaInstance(
      key = -112044438,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection. In every run in this object it comes directly after SetupOne.
   */
  internal val lambda_20 = composableLambdaInstance(
      key = -326873591,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat. Each ModeSelection field is immediately followed by one of these.
   */
  internal val lambda_21 = composableLambdaInstance(
      key = -541702744,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat. Every SetupTwoRepeat field except the final lambda_181 is followed by one of
   * these.
   */
  internal val lambda_22 = composableLambdaInstance(
      key = -756531897,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat. Most runs include it, but lambda_65 and lambda_116 go straight from
   * SetupThreeRepeat to SetupAttachTitle.
   */
  internal val lambda_23 = composableLambdaInstance(
      key = 88534570,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle. After it, some runs put DetailedModeUserSelect next, while others go
   * straight to DetailedModeAttachTitle.
   */
  internal val lambda_24 = composableLambdaInstance(
      key = -126294583,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeUserSelect is present in this run but absent from others, such as the one from
   * lambda_44 to lambda_52.
   */
  internal val lambda_25 = composableLambdaInstance(
      key = -341123736,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeUserSelect(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle. Every SetupAttachTitle field is followed by this screen, either
   * directly or after one DetailedModeUserSelect field.
   */
  internal val lambda_26 = composableLambdaInstance(
      key = 74284425,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc closes the HomeScreen run. The next field restarts at SetupOne with no home entry.
   */
  internal val lambda_27 = composableLambdaInstance(
      key = -140544728,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne starts a run whose screen order matches lambda_19 to lambda_27 exactly.
   */
  internal val lambda_28 = composableLambdaInstance(
      key = -355373881,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection again. Its key differs from lambda_20's, so the two stay separate groups even
   * though their blocks are identical.
   */
  internal val lambda_29 = composableLambdaInstance(
      key = 60034280,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat. The named argument it = it binds the lambda's parameter to the screen's
   * parameter of the same name.
   */
  internal val lambda_30 = composableLambdaInstance(
      key = -154794873,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat, in the same position in its run as lambda_22.
   */
  internal val lambda_31 = composableLambdaInstance(
      key = -369624026,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat is present here, unlike in the runs that hold lambda_65 and lambda_116.
   */
  internal val lambda_32 = composableLambdaInstance(
      key = -584453179,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle. In this run it is followed by the detailed user select step.
   */
  internal val lambda_33 = composableLambdaInstance(
      key = 45784135,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeUserSelect, the optional step between SetupAttachTitle and
   * DetailedModeAttachTitle.
   */
  internal val lambda_34 = composableLambdaInstance(
      key = -169045018,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeUserSelect(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle, the second-to-last screen of the run from lambda_28.
   */
  internal val lambda_35 = composableLambdaInstance(
      key = -383874171,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc closes the run from lambda_28, which is nine fields long.
   */
  internal val lambda_36 = composableLambdaInstance(
      key = -866753151,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens a seven-field run that skips DetailedModeUserSelect and has no Tmpc entry. It
   * leads straight to HomeScreen at lambda_44.
   */
  internal val lambda_37 = composableLambdaInstance(
      key = 1489674848,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection, the second step of the run that starts at lambda_37.
   */
  internal val lambda_38 = composableLambdaInstance(
      key = -448864449,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat. The block calls no remember, so any state lives in the called screen or in the
   * PagerState it is handed.
   */
  internal val lambda_39 = composableLambdaInstance(
      key = -1878185910,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat, in the same position in its run as lambda_22 and lambda_31.
   */
  internal val lambda_40 = composableLambdaInstance(
      key = -539422487,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat, the fifth step of the run from lambda_37.
   */
  internal val lambda_41 = composableLambdaInstance(
      key = 799340936,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle. Here the next field is DetailedModeAttachTitle directly, with no user select
   * step.
   */
  internal val lambda_42 = composableLambdaInstance(
      key = 2138104359,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle ends the run from lambda_37, and lambda_44 follows with HomeScreen.
   */
  internal val lambda_43 = composableLambdaInstance(
      key = 16155486,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * HomeScreen starts a new run. It is wrapped three times in total, by lambda_18, lambda_44 and
   * lambda_144.
   */
  internal val lambda_44 = composableLambdaInstance(
      key = 1946386335,
      tracked = false,
      block = @Composable { it: PagerState ->
        HomeScreen(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne follows HomeScreen, as in the run that starts at lambda_18.
   */
  internal val lambda_45 = composableLambdaInstance(
      key = -418350112,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection, the third field of the run from lambda_44.
   */
  internal val lambda_46 = composableLambdaInstance(
      key = 1511880737,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat, which comes directly after ModeSelection as it does everywhere in this object.
   */
  internal val lambda_47 = composableLambdaInstance(
      key = 1905341,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat, the fifth field of the run from lambda_44.
   */
  internal val lambda_48 = composableLambdaInstance(
      key = 1932136190,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat. It is kept in this run, so SetupAttachTitle follows it.
   */
  internal val lambda_49 = composableLambdaInstance(
      key = -432600257,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle. This run leaves out DetailedModeUserSelect.
   */
  internal val lambda_50 = composableLambdaInstance(
      key = 1497630592,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle comes directly after SetupAttachTitle in this run.
   */
  internal val lambda_51 = composableLambdaInstance(
      key = -867105855,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc closes the run from lambda_44, which is nine fields long including HomeScreen.
   */
  internal val lambda_52 = composableLambdaInstance(
      key = -12344804,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens a run whose screens match lambda_45 to lambda_52, but without HomeScreen in
   * front.
   */
  internal val lambda_53 = composableLambdaInstance(
      key = 1917886045,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection, the second step of the run begun at lambda_53.
   */
  internal val lambda_54 = composableLambdaInstance(
      key = -446850402,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat. The block returns Unit, so invoking this field gives nothing back to the
   * caller beyond what the screen emits.
   */
  internal val lambda_55 = composableLambdaInstance(
      key = -26594949,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_53.
   */
  internal val lambda_56 = composableLambdaInstance(
      key = 1903635900,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat, followed directly by SetupAttachTitle.
   */
  internal val lambda_57 = composableLambdaInstance(
      key = -461100547,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle. As in the run from lambda_44, this run omits DetailedModeUserSelect.
   */
  internal val lambda_58 = composableLambdaInstance(
      key = -40845094,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle, just before the closing Tmpc.
   */
  internal val lambda_59 = composableLambdaInstance(
      key = 1889385755,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc ends the run from lambda_53, which is eight fields long.
   */
  internal val lambda_60 = composableLambdaInstance(
      key = -475350692,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens a run that leaves out SetupFourRepeat but keeps DetailedModeUserSelect.
   */
  internal val lambda_61 = composableLambdaInstance(
      key = 1454880157,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_61.
   */
  internal val lambda_62 = composableLambdaInstance(
      key = -909856290,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_61, reached two fields after SetupOne.
   */
  internal val lambda_63 = composableLambdaInstance(
      key = -55095239,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat. In this run the next field is SetupAttachTitle, not SetupFourRepeat.
   */
  internal val lambda_64 = composableLambdaInstance(
      key = 1875135610,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle is reached three fields after ModeSelection here, instead of the usual four.
   */
  internal val lambda_65 = composableLambdaInstance(
      key = -489600837,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeUserSelect, placed between the two title screens.
   */
  internal val lambda_66 = composableLambdaInstance(
      key = 1440630012,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeUserSelect(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle, the second-to-last field of the run from lambda_61.
   */
  internal val lambda_67 = composableLambdaInstance(
      key = -924106435,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc closes the run from lambda_61, which holds eight fields instead of nine because
   * SetupFourRepeat is missing.
   */
  internal val lambda_68 = composableLambdaInstance(
      key = 1006124414,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens a full nine-field run that includes both SetupFourRepeat and
   * DetailedModeUserSelect.
   */
  internal val lambda_69 = composableLambdaInstance(
      key = -69345384,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection, the second field of the run from lambda_69.
   */
  internal val lambda_70 = composableLambdaInstance(
      key = 1860885465,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat, the third field of the run from lambda_69.
   */
  internal val lambda_71 = composableLambdaInstance(
      key = -503850982,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat, the fourth field of the run from lambda_69.
   */
  internal val lambda_72 = composableLambdaInstance(
      key = 1426379867,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat, present in this full run.
   */
  internal val lambda_73 = composableLambdaInstance(
      key = -938356580,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle, which is followed here by the user select step.
   */
  internal val lambda_74 = composableLambdaInstance(
      key = -83595529,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeUserSelect, the seventh field of the run from lambda_69.
   */
  internal val lambda_75 = composableLambdaInstance(
      key = 1846635320,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeUserSelect(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle, the eighth field of the run from lambda_69.
   */
  internal val lambda_76 = composableLambdaInstance(
      key = -518101127,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc ends the nine-field run from lambda_69.
   */
  internal val lambda_77 = composableLambdaInstance(
      key = 1412129722,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens an eight-field run without DetailedModeUserSelect.
   */
  internal val lambda_78 = composableLambdaInstance(
      key = -97845674,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_78.
   */
  internal val lambda_79 = composableLambdaInstance(
      key = 1832385175,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_78.
   */
  internal val lambda_80 = composableLambdaInstance(
      key = -532351272,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_78.
   */
  internal val lambda_81 = composableLambdaInstance(
      key = 1397879577,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat, which is kept in this run.
   */
  internal val lambda_82 = composableLambdaInstance(
      key = -112095819,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle, which leads straight to DetailedModeAttachTitle.
   */
  internal val lambda_83 = composableLambdaInstance(
      key = 1818135030,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle, with no user select step before it.
   */
  internal val lambda_84 = composableLambdaInstance(
      key = -546601417,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc closes the run from lambda_78.
   */
  internal val lambda_85 = composableLambdaInstance(
      key = 1383629432,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens a nine-field run with the same shape as the one from lambda_69.
   */
  internal val lambda_86 = composableLambdaInstance(
      key = -981107015,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_86.
   */
  internal val lambda_87 = composableLambdaInstance(
      key = -425599009,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_86.
   */
  internal val lambda_88 = composableLambdaInstance(
      key = 1504631840,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_86.
   */
  internal val lambda_89 = composableLambdaInstance(
      key = -860104607,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat in the run from lambda_86.
   */
  internal val lambda_90 = composableLambdaInstance(
      key = 1070126242,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle, followed by DetailedModeUserSelect.
   */
  internal val lambda_91 = composableLambdaInstance(
      key = -439849154,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeUserSelect in the run from lambda_86.
   */
  internal val lambda_92 = composableLambdaInstance(
      key = 1490381695,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeUserSelect(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle in the run from lambda_86.
   */
  internal val lambda_93 = composableLambdaInstance(
      key = -874354752,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc ends the run from lambda_86.
   */
  internal val lambda_94 = composableLambdaInstance(
      key = 1055876097,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens another nine-field run, screen for screen like the one from lambda_86.
   */
  internal val lambda_95 = composableLambdaInstance(
      key = -454099299,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_95.
   */
  internal val lambda_96 = composableLambdaInstance(
      key = 1476131550,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_95.
   */
  internal val lambda_97 = composableLambdaInstance(
      key = -888604897,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_95.
   */
  internal val lambda_98 = composableLambdaInstance(
      key = 1041625952,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat in the run from lambda_95.
   */
  internal val lambda_99 = composableLambdaInstance(
      key = -1323110495,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle in the run from lambda_95.
   */
  internal val lambda_100 = composableLambdaInstance(
      key = -468349444,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeUserSelect in the run from lambda_95.
   */
  internal val lambda_101 = composableLambdaInstance(
      key = 1461881405,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeUserSelect(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle in the run from lambda_95.
   */
  internal val lambda_102 = composableLambdaInstance(
      key = -902855042,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc closes the run from lambda_95.
   */
  internal val lambda_103 = composableLambdaInstance(
      key = 1027375807,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens an eight-field run without DetailedModeUserSelect, shaped like the one from
   * lambda_78.
   */
  internal val lambda_104 = composableLambdaInstance(
      key = -1337360640,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_104.
   */
  internal val lambda_105 = composableLambdaInstance(
      key = -482599589,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_104.
   */
  internal val lambda_106 = composableLambdaInstance(
      key = 1447631260,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_104.
   */
  internal val lambda_107 = composableLambdaInstance(
      key = -917105187,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat in the run from lambda_104.
   */
  internal val lambda_108 = composableLambdaInstance(
      key = 1013125662,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle, which goes directly to the detailed title screen.
   */
  internal val lambda_109 = composableLambdaInstance(
      key = -1351610785,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle in the run from lambda_104.
   */
  internal val lambda_110 = composableLambdaInstance(
      key = 578620064,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc ends the run from lambda_104.
   */
  internal val lambda_111 = composableLambdaInstance(
      key = -1786116383,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens an eight-field run shaped like the one from lambda_61: no SetupFourRepeat, but
   * with DetailedModeUserSelect.
   */
  internal val lambda_112 = composableLambdaInstance(
      key = 144114466,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_112.
   */
  internal val lambda_113 = composableLambdaInstance(
      key = 2074345315,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_112.
   */
  internal val lambda_114 = composableLambdaInstance(
      key = -496849734,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat, which is followed directly by SetupAttachTitle in this run.
   */
  internal val lambda_115 = composableLambdaInstance(
      key = 1433381115,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle, reached without SetupFourRepeat.
   */
  internal val lambda_116 = composableLambdaInstance(
      key = -931355332,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeUserSelect in the run from lambda_112.
   */
  internal val lambda_117 = composableLambdaInstance(
      key = 998875517,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeUserSelect(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle in the run from lambda_112.
   */
  internal val lambda_118 = composableLambdaInstance(
      key = -1365860930,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc closes the run from lambda_112.
   */
  internal val lambda_119 = composableLambdaInstance(
      key = -511099879,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens an eight-field run that keeps SetupFourRepeat and drops DetailedModeUserSelect.
   */
  internal val lambda_120 = composableLambdaInstance(
      key = 1419130970,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_120.
   */
  internal val lambda_121 = composableLambdaInstance(
      key = -945605477,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_120.
   */
  internal val lambda_122 = composableLambdaInstance(
      key = 984625372,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_120.
   */
  internal val lambda_123 = composableLambdaInstance(
      key = -525350024,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat in the run from lambda_120.
   */
  internal val lambda_124 = composableLambdaInstance(
      key = 1404880825,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle in the run from lambda_120.
   */
  internal val lambda_125 = composableLambdaInstance(
      key = -959855622,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle, which directly follows SetupAttachTitle.
   */
  internal val lambda_126 = composableLambdaInstance(
      key = 970375227,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc ends the run from lambda_120.
   */
  internal val lambda_127 = composableLambdaInstance(
      key = -539600169,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens a full nine-field run.
   */
  internal val lambda_128 = composableLambdaInstance(
      key = 1390630680,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_128.
   */
  internal val lambda_129 = composableLambdaInstance(
      key = -974105767,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_128.
   */
  internal val lambda_130 = composableLambdaInstance(
      key = 956125082,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_128.
   */
  internal val lambda_131 = composableLambdaInstance(
      key = -1408611365,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat in the run from lambda_128.
   */
  internal val lambda_132 = composableLambdaInstance(
      key = -553850314,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle in the run from lambda_128.
   */
  internal val lambda_133 = composableLambdaInstance(
      key = 1376380535,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeUserSelect in the run from lambda_128.
   */
  internal val lambda_134 = composableLambdaInstance(
      key = -988355912,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeUserSelect(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle in the run from lambda_128.
   */
  internal val lambda_135 = composableLambdaInstance(
      key = 941874937,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc closes the run from lambda_128.
   */
  internal val lambda_136 = composableLambdaInstance(
      key = -867353504,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens a seven-field run shaped like the one from lambda_37. It has no user select
   * step and no Tmpc, and HomeScreen follows at lambda_144.
   */
  internal val lambda_137 = composableLambdaInstance(
      key = 1062877345,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_137.
   */
  internal val lambda_138 = composableLambdaInstance(
      key = -1301859102,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_137.
   */
  internal val lambda_139 = composableLambdaInstance(
      key = -881603649,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_137.
   */
  internal val lambda_140 = composableLambdaInstance(
      key = 1048627200,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat in the run from lambda_137.
   */
  internal val lambda_141 = composableLambdaInstance(
      key = -1316109247,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle, which leads straight to DetailedModeAttachTitle.
   */
  internal val lambda_142 = composableLambdaInstance(
      key = 614121602,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle ends the run from lambda_137, just before HomeScreen.
   */
  internal val lambda_143 = composableLambdaInstance(
      key = -895853794,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * HomeScreen opens a ten-field run whose screens match lambda_18 to lambda_27.
   */
  internal val lambda_144 = composableLambdaInstance(
      key = 1034377055,
      tracked = false,
      block = @Composable { it: PagerState ->
        HomeScreen(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne, directly after HomeScreen.
   */
  internal val lambda_145 = composableLambdaInstance(
      key = -1330359392,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_144.
   */
  internal val lambda_146 = composableLambdaInstance(
      key = 599871457,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_144.
   */
  internal val lambda_147 = composableLambdaInstance(
      key = -1764864990,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_144.
   */
  internal val lambda_148 = composableLambdaInstance(
      key = -910103939,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat in the run from lambda_144.
   */
  internal val lambda_149 = composableLambdaInstance(
      key = 1020126910,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle, followed by the user select step.
   */
  internal val lambda_150 = composableLambdaInstance(
      key = -1344609537,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeUserSelect in the run from lambda_144.
   */
  internal val lambda_151 = composableLambdaInstance(
      key = -924354084,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeUserSelect(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle in the run from lambda_144.
   */
  internal val lambda_152 = composableLambdaInstance(
      key = 1005876765,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc closes the ten-field run from lambda_144.
   */
  internal val lambda_153 = composableLambdaInstance(
      key = -1358859682,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens an eight-field run without DetailedModeUserSelect.
   */
  internal val lambda_154 = composableLambdaInstance(
      key = 571371167,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_154.
   */
  internal val lambda_155 = composableLambdaInstance(
      key = -938604229,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_154.
   */
  internal val lambda_156 = composableLambdaInstance(
      key = 991626620,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_154.
   */
  internal val lambda_157 = composableLambdaInstance(
      key = -1373109827,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat in the run from lambda_154.
   */
  internal val lambda_158 = composableLambdaInstance(
      key = -952854374,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle in the run from lambda_154.
   */
  internal val lambda_159 = composableLambdaInstance(
      key = 977376475,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle, which directly follows SetupAttachTitle.
   */
  internal val lambda_160 = composableLambdaInstance(
      key = -1387359972,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc ends the run from lambda_154.
   */
  internal val lambda_161 = composableLambdaInstance(
      key = 542870877,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens a full nine-field run.
   */
  internal val lambda_162 = composableLambdaInstance(
      key = -1821865570,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_162.
   */
  internal val lambda_163 = composableLambdaInstance(
      key = 108365279,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_162.
   */
  internal val lambda_164 = composableLambdaInstance(
      key = 2038596128,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_162.
   */
  internal val lambda_165 = composableLambdaInstance(
      key = -326140319,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat in the run from lambda_162.
   */
  internal val lambda_166 = composableLambdaInstance(
      key = 1604090530,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle in the run from lambda_162.
   */
  internal val lambda_167 = composableLambdaInstance(
      key = -967104519,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeUserSelect in the run from lambda_162.
   */
  internal val lambda_168 = composableLambdaInstance(
      key = 963126330,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeUserSelect(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle in the run from lambda_162.
   */
  internal val lambda_169 = composableLambdaInstance(
      key = -1401610117,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc closes the run from lambda_162.
   */
  internal val lambda_170 = composableLambdaInstance(
      key = -981354664,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens an eight-field run without DetailedModeUserSelect.
   */
  internal val lambda_171 = composableLambdaInstance(
      key = 948876185,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection in the run from lambda_171.
   */
  internal val lambda_172 = composableLambdaInstance(
      key = -1415860262,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat in the run from lambda_171.
   */
  internal val lambda_173 = composableLambdaInstance(
      key = 514370587,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupThreeRepeat in the run from lambda_171.
   */
  internal val lambda_174 = composableLambdaInstance(
      key = -1850365860,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupThreeRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupFourRepeat in the run from lambda_171.
   */
  internal val lambda_175 = composableLambdaInstance(
      key = -995604809,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupFourRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupAttachTitle, which goes straight to the detailed title screen.
   */
  internal val lambda_176 = composableLambdaInstance(
      key = 934626040,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * DetailedModeAttachTitle in the run from lambda_171.
   */
  internal val lambda_177 = composableLambdaInstance(
      key = -1430110407,
      tracked = false,
      block = @Composable { it: PagerState ->
        DetailedModeAttachTitle(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * Tmpc ends the run from lambda_171, the last Tmpc wrapper in the object.
   */
  internal val lambda_178 = composableLambdaInstance(
      key = 500120442,
      tracked = false,
      block = @Composable { it: PagerState ->
        Tmpc(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupOne opens the final group, which holds only three fields.
   */
  internal val lambda_179 = composableLambdaInstance(
      key = -1864616005,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupOne(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * ModeSelection, the second of the final three fields.
   */
  internal val lambda_180 = composableLambdaInstance(
      key = 65614844,
      tracked = false,
      block = @Composable { it: PagerState ->
        ModeSelection(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>

  /**
   * SetupTwoRepeat is the last field of the object, so it is the only SetupTwoRepeat not followed
   * by a SetupThreeRepeat wrapper.
   */
  internal val lambda_181 = composableLambdaInstance(
      key = 986200089,
      tracked = false,
      block = @Composable { it: PagerState ->
        SetupTwoRepeat(it = it)
      },
  ) as Function3<PagerState, Composer, Int, Unit>
}
